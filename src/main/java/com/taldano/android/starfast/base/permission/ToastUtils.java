package com.taldano.android.starfast.base.permission;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.taldano.android.starfast.base.AppContext;

/**
 * Function:Toast提示
 */
public class ToastUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private static Toast toast;

    /**
     * Shows a short toast on the main thread; an empty message shows nothing. A new toast replaces
     * the one still on screen.
     */
    public static void show(CharSequence message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(message);
        } else {
            HANDLER.post(() -> showNow(message));
        }
    }

    private static void showNow(CharSequence message) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(AppContext.getContext2(), message, Toast.LENGTH_SHORT);
        toast.show();
    }
}
