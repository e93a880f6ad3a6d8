/*
 * Toggles the fullscreen window flags and, on KitKat only, slides a custom status bar view out of
 * or back into view. getStatusBarHeight supplies the slide distance and caches it in a static
 * field.
 */
package com.selmerex.android.util;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏辅助类
 */
public class StatusBarUtils {

    /**
     * -1 means not yet resolved; it stays -1 if the platform dimen lookup finds nothing, so the
     * lookup is retried on the next call.
     */
    private static int statusBarHeight = -1;

    /**
     * 设置全屏模式
     *
     * @param fullScreen 是否需要全屏，true：全屏，false：非全屏
     */
    public static void setFullScreen(Window window, boolean fullScreen) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (fullScreen) {
                // The two flags are opposites, so each branch sets one and clears the other.
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            View statusBarView = decorView.findViewWithTag("custom_status_bar_tag");
            if (statusBarView == null) {
                return;
            }
            // The view's clickable flag records whether it is hidden, so a repeated request for
            // the current state returns without restarting the animation.
            if (statusBarView.isClickable() == fullScreen) {
                return;
            }
            if (fullScreen) {
                statusBarView.setClickable(true);
                // Moves the view to minus the status bar height, e.g. y = -72 for a 72 px bar,
                // after a 200 ms delay over 200 ms; showing it returns y to 0 with no delay.
                ObjectAnimator oa = ObjectAnimator.ofFloat(statusBarView, "y", -getStatusBarHeight(window.getContext()));
                oa.setDuration(200);
                oa.setStartDelay(200);
                oa.start();
            } else {
                statusBarView.setClickable(false);
                ObjectAnimator oa = ObjectAnimator.ofFloat(statusBarView, "y", 0);
                oa.setDuration(200);
                oa.start();
            }
        }
    }

    /**
     * 获取状态栏的高度
     *
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        if (statusBarHeight != -1) {
            return statusBarHeight;
        }
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }
}
