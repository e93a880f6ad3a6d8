/*
 * Small string helpers: blank and null checks, an uppercase hex MD5 digest, and a builder that
 * styles a label in two parts split at an index.
 */
package com.selmerex.android.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import com.selmerex.android.AppResources;

import java.security.MessageDigest;

public class StringUtils {

    public static boolean isBlank(String s) {
        // trim drops leading and trailing whitespace, so a string of only spaces counts as blank.
        if (s == null || "".equals(s.trim())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 转换为空的字符串.
     */
    public static String nullToEmpty(String s) {
        // Also maps the literal four-letter text null to an empty string.
        return !TextUtils.isEmpty(s) && !TextUtils.equals(s, "null") ? s : "";
    }

    public static String md5(String string) {
        byte[] hash;
        try {
            // A null input fails inside this try, so it returns null just as a failed digest
            // lookup would.
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (Exception e) {
            return null;
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Pads bytes below 0x10 to two digits, e.g. 0x0A becomes 0A after upper-casing,
            // keeping the result 32 characters.
            if ((b & 0xFF) < 0x10) hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString().toUpperCase();
    }

    public static SpannableString buildStyledText(final Context context, final String orderStatusName, final int splitPos) {
        final SpannableString typeSpannable = new SpannableString(orderStatusName);
        // splitPos must lie between 0 and the text length; the first style covers [0, splitPos)
        // and the second covers the rest.
        typeSpannable.setSpan(new TextAppearanceSpan(context.getApplicationContext(), AppResources.StyleRes.firstStyle), 0, splitPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        typeSpannable.setSpan(new TextAppearanceSpan(context.getApplicationContext(), AppResources.StyleRes.secondStyle), splitPos, orderStatusName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return typeSpannable;
    }
}
