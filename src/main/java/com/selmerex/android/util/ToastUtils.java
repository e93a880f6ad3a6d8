/*
 * Shows short or long toasts, dropping any whose message is null or empty or that arrive while
 * AppState.isReady reports false for the context.
 */
package com.selmerex.android.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {

    public static void showShort(Context context, CharSequence message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showLongRes(Context context, int resId) {
        // The text resource is resolved first, so an unknown id throws before the checks run.
        showLong(context, context.getResources().getText(resId));
    }

    public static void showLong(Context context, CharSequence message) {
        showToast(context, message, Toast.LENGTH_LONG);
    }

    private static void showToast(Context context, CharSequence message, int duration) {
        if (AppState.isReady(context) && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, duration).show();
        }
    }
}
