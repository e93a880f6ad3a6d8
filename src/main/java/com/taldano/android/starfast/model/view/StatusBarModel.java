package com.taldano.android.starfast.model.view;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * How a screen wants the status bar: its colour (-1 keeps the theme's), light mode (dark icons on a
 * light bar) and, for screens drawn under the bar, the placeholder view that takes the bar's height.
 */
public class StatusBarModel {

    public int color = -1;
    public boolean lightMode;
    public View statusBarView;

    public StatusBarModel(boolean lightMode) {
        this.lightMode = lightMode;
    }

    public StatusBarModel(int color, boolean lightMode) {
        this.color = color;
        this.lightMode = lightMode;
    }

    public StatusBarModel(boolean lightMode, View statusBarView) {
        this.lightMode = lightMode;
        this.statusBarView = statusBarView;
    }

    public void applyTo(Activity activity) {
        Window window = activity.getWindow();
        if (color != -1) {
            window.setStatusBarColor(color);
        }
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            flags = lightMode ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
        if (statusBarView != null) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
            if (id > 0 && params != null) {
                params.height = activity.getResources().getDimensionPixelSize(id);
                statusBarView.setLayoutParams(params);
            }
        }
    }
}
