/*
 * Treats two doubles as equal when they differ by less than 0.000001 in either direction; NaN
 * gives false.
 */
package com.selmerex.android.util;

public class DoubleUtils {

    public static boolean isApproximatelyEqual(double value0, double value1) {
        double diff = value0 - value1;
        boolean result = (diff > -0.000001 && diff < 0.000001);
        return result;
    }
}
