/*
 * Keeps at most one loading dialog at a time in static fields shared by every caller in the
 * process. show first closes any earlier dialog, then builds a new one over the given activity
 * with a looping frame animation and a message. dismiss closes the dialog, stops the animation and
 * clears the references. Both methods are synchronized on the class, so a show and a dismiss
 * called from different threads cannot interleave.
 */
package com.selmerex.android.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmerex.android.AppResources;

public class LoadingDialog {

    /**
     * Activity that owns the current dialog, kept only until the next dismiss or a failed show.
     */
    private static Activity activity;
    private static Dialog dialog;
    private static AnimationDrawable loadingAnimation;

    public synchronized static void show(Activity context, String text) {
        try {
            // Closing the earlier dialog first means only one is ever tracked; otherwise its
            // reference would be overwritten and it could no longer be dismissed.
            dismiss();
            activity = context;

            // A null or finishing activity gets no dialog, but the field still keeps it until the
            // next dismiss.
            if (activity != null && !activity.isFinishing()) {
                dialog = new Dialog(activity, AppResources.style.loading_dialog);
                dialog.setContentView(AppResources.LayoutRes.dialog_loading);
                ImageView LoadingImg = (ImageView) dialog
                        .findViewById(AppResources.IdRes.iv_loading);
                LoadingImg.setImageResource(AppResources.DrawableRes.loading_animation);
                loadingAnimation = (AnimationDrawable) LoadingImg
                        .getDrawable();
                loadingAnimation.setOneShot(false);
                TextView msgTxt = (TextView) dialog.findViewById(AppResources.IdRes.tv_loading_message);
                // Null or empty text falls back to a fixed default message.
                if (TextUtils.isEmpty(text)) {
                    msgTxt.setText("正在加载中...");
                } else {
                    msgTxt.setText(text);
                }
                dialog.show();
                loadingAnimation.start();
            }
        } catch (Exception e) {
            // On any failure the activity reference is dropped so the static field does not keep
            // it.
            if (activity != null) {
                activity = null;
            }
        }
    }

    public synchronized static void dismiss() {
        try {
            // The dialog is closed while it is still showing, even if its activity is finishing.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (loadingAnimation != null) {
                loadingAnimation.stop();
            }
        } catch (Exception e) {
        } finally {
            // The activity and dialog references are cleared on every path, even after an exception.
            if (activity != null) {
                activity = null;
            }
            dialog = null;
        }
    }

}
