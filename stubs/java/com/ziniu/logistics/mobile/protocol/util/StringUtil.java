// Stand-in for the unserved com.ziniu.logistics mobile protocol library: string and phone-number checks.
package com.ziniu.logistics.mobile.protocol.util;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobileNo(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    /** Keeps the digits only. */
    public static String filterNonNumber(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    /** A mobile number, or a landline such as 021-12345678; "" when it is neither. */
    public static String formatPhone(String s) {
        String phone = s == null ? "" : s.replaceAll("[\\s()]", "");
        if (isMobileNo(phone) || phone.matches("(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?")) {
            return phone;
        }
        return "";
    }
}
