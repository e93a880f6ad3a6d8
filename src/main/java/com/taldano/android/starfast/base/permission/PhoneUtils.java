package com.taldano.android.starfast.base.permission;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Function:手机号、电话、单号、服务点名称校验
 */
public class PhoneUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Landline with area code, with or without a dash and extension: 021-12345678, 075512345678-123.
     */
    private static final Pattern LANDLINE = Pattern.compile("^0\\d{2,3}-?\\d{7,8}(-\\d{1,6})?$");

    /**
     * A virtual (privacy) number: mobile plus a dash and extension, 13812345678-1234.
     */
    private static final Pattern VIRTUAL = Pattern.compile("^1[3-9]\\d{9}[-_,]\\d{1,6}$");

    private static final Pattern BILL_CODE = Pattern.compile("^[A-Za-z0-9-]+$");

    /**
     * Letters, digits, Chinese characters, brackets, '-' and '·'; 2 to 30 characters.
     */
    private static final Pattern SITE_NAME = Pattern.compile("^[A-Za-z0-9\\u4e00-\\u9fa5()（）\\-·]{2,30}$");

    public static boolean isMobile(String text) {
        return text != null && MOBILE.matcher(text.trim()).matches();
    }

    /**
     * A mobile, landline or virtual number.
     */
    public static boolean isPhoneNumber(String text) {
        if (TextUtils.isEmpty(text)) return false;
        String t = text.trim();
        return MOBILE.matcher(t).matches() || LANDLINE.matcher(t).matches() || VIRTUAL.matcher(t).matches();
    }

    public static boolean isInvalidPhone(String text) {
        return !isPhoneNumber(text);
    }

    /**
     * A waybill code: letters, digits and '-', and not a phone number.
     */
    public static boolean isValidBillCode(String code) {
        return !TextUtils.isEmpty(code) && BILL_CODE.matcher(code).matches() && !isMobile(code);
    }

    /**
     * True when text is made of digits only and is exactly length long.
     */
    public static boolean isDigits(String text, int length) {
        return !TextUtils.isEmpty(text) && text.length() == length && TextUtils.isDigitsOnly(text);
    }

    public static boolean isValidSiteName(String name) {
        return name != null && SITE_NAME.matcher(name).matches();
    }
}
