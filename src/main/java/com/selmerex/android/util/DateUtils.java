/*
 * Static helpers that format Date values with SimpleDateFormat patterns and return "" when the
 * date is null, plus a time-based guard against rapid repeated taps. Each formatter is built per
 * call with the default locale and time zone.
 */
package com.selmerex.android.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * Shared by every caller of isDoubleClick, so taps on different buttons count against the same
     * one-second window.
     */
    private static Long lastClickTime;
    /**
     * 一天毫秒数
     */
    private static long oneDayMillis = 3600 * 1000 * 24;

    public static Date now() {
        return new Date(System.currentTimeMillis());
    }

    public static String formatDateTime(Date dateTime) {
        return formatWithPattern(dateTime, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatWithPattern(Date dateTime, String pattern) {
        // A null date or an empty pattern gives "" rather than throwing.
        if (dateTime != null && !TextUtils.isEmpty(pattern)) {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            return format.format(dateTime);
        }
        return "";
    }

    /**
     * 格式化日期时间到分钟
     *
     * @param dateTime
     * @return
     */
    public static String formatMinute(Date dateTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        if (dateTime == null)
            return "";
        return sdf.format(dateTime);
    }

    /**
     * 格式化日期,如果日期为Null,则返回空字符串
     *
     * @param dateTime
     * @param pattern
     * @return
     */
    public static String formatWithPatternOrEmpty(Date dateTime, String pattern) {
        // The pattern is not checked, and the formatter is built before the null test, so an
        // invalid pattern throws even when dateTime is null.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        if (dateTime == null)
            return "";
        return sdf.format(dateTime);
    }

    public static String nowAsDateTimeString(){
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }


    /**
     * 判断按钮是否被重复快速点击
     *
     * @return
     */
    public static Boolean isDoubleClick() {
        // The first call records the time and returns false. A tap within 1000 ms returns true and
        // keeps the old time. For example, taps at 0, 500 and 1200 ms give false, true, false,
        // because at 1200 ms the gap to 0 is 1200.
        if (lastClickTime == null) {
            lastClickTime = System.currentTimeMillis();
            return false;
        } else {
            if (System.currentTimeMillis() - lastClickTime < 1000) {
                return true;
            }
            lastClickTime = System.currentTimeMillis();
            return false;
        }
    }

    /**
     * 格式化日期
     *
     * @param dateTime 日期
     * @return 格式化后的日期
     */
    public static String formatDateTimeSafe(Date dateTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (dateTime == null)
            return "";
        return sdf.format(dateTime);
    }

}
