package com.taldano.android.starfast.base.permission;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.taldano.android.starfast.base.AppContext;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Function:字符串工具(判空、手机号/姓名脱敏、HTML、必填标签)
 */
public class StringUtils {

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /**
     * Trimmed text, "" for null, for comparing an edited value with the stored one.
     */
    public static String normalize(String text) {
        return text == null ? "" : text.trim();
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(nullToEmpty(html), Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * 13812345678 -> 138****5678; other text is returned as is.
     */
    public static String maskPhone(String phone) {
        if (phone == null || phone.length() != 11) return nullToEmpty(phone);
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 13812345678 -> 138 1234 5678; other text is returned as is.
     */
    public static String formatPhone(String phone) {
        if (phone == null || phone.length() != 11 || !TextUtils.isDigitsOnly(phone)) return nullToEmpty(phone);
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }

    /**
     * Keeps the first character and masks the rest: 张三 -> 张*, 欧阳娜娜 -> 欧***.
     */
    public static String maskName(String name) {
        if (TextUtils.isEmpty(name) || name.length() == 1) return nullToEmpty(name);
        StringBuilder sb = new StringBuilder(name.substring(0, 1));
        for (int i = 1; i < name.length(); i++) sb.append('*');
        return sb.toString();
    }

    /**
     * Shows a required-field label: a red asterisk before the text.
     */
    public static void setLabel(TextView view, String label) {
        SpannableString span = new SpannableString("*" + label);
        span.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(span);
    }

    /**
     * Display length: a character outside ASCII counts 2, any other 1.
     */
    public static int charLength(String text) {
        if (text == null) return 0;
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) > 0x7f ? 2 : 1;
        }
        return length;
    }

    /**
     * True when first is later than second, both in pattern; an empty or unparsable first is never later,
     * an empty or unparsable second is always earlier.
     */
    public static boolean isLater(String first, String second, String pattern) {
        if (TextUtils.isEmpty(first)) return false;
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            long a = format.parse(first).getTime();
            if (TextUtils.isEmpty(second)) return true;
            try {
                return a > format.parse(second).getTime();
            } catch (ParseException e) {
                return true;
            }
        } catch (ParseException e) {
            return false;
        }
    }

    public static boolean isUrl(String text) {
        return text != null && (text.startsWith("http://") || text.startsWith("https://"));
    }

    /**
     * A number without trailing zeros: 2.50 -> 2.5, 3.0 -> 3; null -> 0.
     */
    public static String formatNumber(Double number) {
        if (number == null) return "0";
        return new BigDecimal(String.valueOf(number)).stripTrailingZeros().toPlainString();
    }

    /**
     * An amount with two decimals: 2.5 -> 2.50; null -> 0.00.
     */
    public static String formatMoney(Double money) {
        return String.format(Locale.CHINA, "%.2f", money == null ? 0d : money);
    }

    /**
     * The digits of text, in order ("" for null).
     */
    public static String getDigits(String text) {
        if (text == null) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i))) sb.append(text.charAt(i));
        }
        return sb.toString();
    }

    public static void copyToClipboard(String text) {
        ClipboardManager cm = (ClipboardManager) AppContext.getContext2().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
