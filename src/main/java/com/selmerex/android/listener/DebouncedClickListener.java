/*
 * Passes on only clicks more than 1000 ms after the last accepted one; for example, clicks at 0,
 * 600 and 1200 ms fire twice.
 */
package com.selmerex.android.listener;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        //防止快速点击
        if (currentTimeMillis - lastClickTime > 1000) {
            lastClickTime = currentTimeMillis;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
