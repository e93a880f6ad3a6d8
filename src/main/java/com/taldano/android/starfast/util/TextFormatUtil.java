/*
 * Small static text helpers: pulling phone-number-like digit runs out of text, stripping newlines,
 * and formatting distances and signed values.
 */
package com.taldano.android.starfast.util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextFormatUtil {
    /**
     * Branches are tried left to right at each position: a 400 number, area-number-extension,
     * area-number, 11 digits, then 7 or 8 digits; the ^ anchors only the 400 branch to the start
     * of the input.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("(^400\\d{6,7})|(\\d{3,4})-(\\d{7,8})-(\\d{1,4})|(\\d{3,4})-(\\d{7,8})|(\\d{11})|(\\d{7,8})");

    /**
     * 提取一段文本中带有的电话号码
     */
    public static List<String> extractPhoneNumbers(String content) {
        List<String> mobiles = new ArrayList<>();
        Matcher m = PHONE_PATTERN.matcher(content);
        // Matches never overlap and keep text order, e.g. "call 13800001111 or 010-12345678"
        // yields the 11-digit run and then the area-number form.
        while (m.find()) {
            mobiles.add(m.group());
        }
        return mobiles;
    }

    public static String removeNewlines(String text) {
        return text.replaceAll("\n", "");
    }

    /**
     * 格式化文字，距离小于1000m 显示 xxxm, 大于1000m 显示x.xkm
     */
    public static String formatDistance(double distance) {
        // Below 1000 the value is truncated, so 999.9 gives 999m; from 1000 it is shown in km with
        // one decimal, so 1234 gives 1.2km and 1000 gives 1.0km.
        if (distance < 1000) {
            return (int) distance + "m";
        } else {
            return new DecimalFormat("#.0km").format(distance / 1000);
        }
    }

    public static String formatSignedValue(double value) {
        // Always shows a sign and two decimals: 3.456 gives +3.46, -2 gives -2.00 and zero gives
        // +0.00.
        return new DecimalFormat("+0.00;-0.00").format(value);
    }
}
