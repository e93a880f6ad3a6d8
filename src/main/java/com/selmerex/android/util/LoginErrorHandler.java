/*
 * Opens LoginActivity when a server response carries LOGIN_ERROR_SIGN_ERROR, starting from either
 * an Activity or any Context. Each call parks its arguments in static fields during the check and
 * nulls them afterwards. Any exception is only printed.
 */
package com.selmerex.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selmerex.android.ui.LoginActivity;
import com.ziniu.logistics.mobile.protocol.exception.ErrorCode;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;

public class LoginErrorHandler {

    private static Activity activity = null;
    private static Context context = null;
    private static BestResponse response = null;

    public static void handleErrorInActivity(Activity activity, BestResponse response) {
        // Returns before touching the static fields when there is no response; other error codes
        // also leave the screen unchanged.
        if (response == null) {
            return;
        }
        try {
            LoginErrorHandler.activity = activity;
            LoginErrorHandler.response = response;
            //登录失败
            if (ErrorCode.LOGIN_ERROR_SIGN_ERROR.equals(LoginErrorHandler.response.getErrorCode())) {
                Intent intent = new Intent(LoginErrorHandler.activity, LoginActivity.class);
                LoginErrorHandler.activity.startActivity(intent);
            }
            // Clearing the static fields drops the references to the caller's Activity and
            // response so they are not held after the call.
            LoginErrorHandler.response = null;
            LoginErrorHandler.activity = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handleError(Context context, BestResponse response) {
        try {
            LoginErrorHandler.context = context;
            LoginErrorHandler.response = response;
            //登录失败
            if (ErrorCode.LOGIN_ERROR_SIGN_ERROR.equals(LoginErrorHandler.response.getErrorCode())) {
                Intent intent = new Intent(LoginErrorHandler.context, LoginActivity.class);
                // Starting an activity from a Context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity can throw.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LoginErrorHandler.context.startActivity(intent);
            }
            LoginErrorHandler.response = null;
            LoginErrorHandler.context = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
