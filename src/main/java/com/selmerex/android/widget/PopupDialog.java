package com.selmerex.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup window built step by step: content, size, focus and outside-touch dismissal.
 */
public class PopupDialog {
    private final PopupWindow window;

    private PopupDialog(PopupWindow window) {
        this.window = window;
    }

    /** Shown below the anchor, moved by x and y. */
    public void show(View anchor, int x, int y) {
        window.showAsDropDown(anchor, x, y);
    }

    /** Shown at x and y from the top left of the anchor's window. */
    public void showAt(View anchor, int x, int y) {
        window.showAtLocation(anchor, Gravity.TOP | Gravity.START, x, y);
    }

    public void dismiss() {
        window.dismiss();
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public static class PopupDialogBuilder {
        private final PopupWindow window;

        public PopupDialogBuilder(Context context) {
            window = new PopupWindow(context);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        public PopupDialogBuilder setContentView(View view) {
            window.setContentView(view);
            return this;
        }

        public PopupDialogBuilder setSize(int width, int height) {
            window.setWidth(width);
            window.setHeight(height);
            return this;
        }

        public PopupDialogBuilder setFocusable(boolean focusable) {
            window.setFocusable(focusable);
            return this;
        }

        public PopupDialogBuilder setOutsideTouchable(boolean touchable) {
            window.setOutsideTouchable(touchable);
            return this;
        }

        public PopupDialog build() {
            return new PopupDialog(window);
        }
    }
}
