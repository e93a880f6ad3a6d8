package com.taldano.android.starfast.base.permission;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Function:加载中对话框(同一时间只显示一个)
 */
public class LoadingDialog {

    private static Dialog dialog;

    private static TextView messageView;

    public static void show(Context context, String message) {
        showCancelable(context, message, true);
    }

    /**
     * Shows the loading dialog with message, replacing the one on screen; nothing is shown for a
     * context that is no live Activity.
     */
    public static void show(Context context, String message, boolean cancelable) {
        showCancelable(context, message, cancelable);
    }

    public static void showCancelable(Context context, String message, boolean cancelable) {
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) return;
        dismiss();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = DensityUtils.dp2px(activity, 20);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(activity));
        messageView = new TextView(activity);
        messageView.setText(message);
        messageView.setGravity(Gravity.CENTER);
        layout.addView(messageView);
        dialog = new Dialog(activity);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void setMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public static void dismiss() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the window's activity is already gone
            }
            dialog = null;
            messageView = null;
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
