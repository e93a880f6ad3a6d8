/*
 * Formats the current time and measures elapsed time against timestamp strings, both using the
 * pattern yyyy-MM-dd HH:mm:ss in the default time zone.
 */
package com.selmerex.android.util;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils2 {

    private static final DateFormat defaultFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static String getNowString() {
        return formatTime(System.currentTimeMillis(), defaultFormat);
    }

    /**
     * outTime is in seconds and is scaled to milliseconds, so 1.5 means 1500 ms; the result is
     * true once that much time has passed since time.
     */
    public static boolean isTimeout(String time, float outTime) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = df.parse(time, new ParsePosition(0));
        Date date2 = new Date();
        long on = date2.getTime() - date.getTime();
        return (on >= outTime * 1000);
    }

    private static String formatTime(long time, DateFormat fmt) {
        return fmt.format(new Date(time));
    }
}
