package com.taldano.android.starfast.base.util;

import android.text.TextUtils;

import com.taldano.android.starfast.base.permission.ToastUtils;

/**
 * Function:新密码校验(6-16位，两次输入一致)，不通过时提示原因
 */
public class PasswordUtils {

    public static boolean checkPassword(String password, String confirm) {
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show("请输入密码");
            return false;
        }
        if (password.length() < 6 || password.length() > 16) {
            ToastUtils.show("密码长度为6-16位");
            return false;
        }
        if (!TextUtils.equals(password, confirm)) {
            ToastUtils.show("两次输入的密码不一致");
            return false;
        }
        return true;
    }
}
