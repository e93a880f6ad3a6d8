package com.taldano.android.starfast.util;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;

/**
 * Function:时间戳(毫秒)格式化与比较
 */
public class DateUtil {

    public static String formatDate(long millis) {
        return new DateTime(millis).toString("yyyy-MM-dd");
    }

    public static String formatDateTime(long millis) {
        return new DateTime(millis).toString("yyyy-MM-dd HH:mm:ss");
    }

    public static boolean isToday(long millis) {
        return new LocalDate(millis).equals(LocalDate.now());
    }

    /**
     * Whole calendar days from the day of millis to today (0 for today).
     */
    public static int daysSince(long millis) {
        return Days.daysBetween(new LocalDate(millis), LocalDate.now()).getDays();
    }
}
