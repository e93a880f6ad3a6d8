package com.taldano.android.starfast.util;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.taldano.android.starfast.base.permission.StringUtils;

/**
 * Function:收件人电话显示：未取得完整号码时脱敏显示
 */
public class PhoneMaskUtils {

    /**
     * Shows the phone in full when hasFullPhone, otherwise masked (138****5678); a non-empty color
     * ("#333333") is applied to the text.
     */
    public static void setPhone(TextView view, String phone, boolean hasFullPhone, String color) {
        view.setText(hasFullPhone ? StringUtils.nullToEmpty(phone) : StringUtils.maskPhone(phone));
        if (!TextUtils.isEmpty(color)) {
            view.setTextColor(Color.parseColor(color));
        }
    }
}
