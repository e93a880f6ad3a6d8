/*
 * Resizes an activity's root content view so it stays above the soft keyboard. attach creates an
 * instance that is kept alive only by the global layout listener it registers on the first child
 * of android.R.id.content. On each layout pass it measures the window's visible frame and, when
 * that height has changed, sets the child's layout height to the visible area or back to the
 * height recorded on the first layout.
 */
package com.taldano.android.starfast.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import com.taldano.android.starfast.base.permission.CollectionUtils;
public class SoftKeyboardResizer {
    private int originalHeight;
    private View contentView;
    private FrameLayout.LayoutParams contentParams;
    private int lastVisibleHeight;
    private int statusBarHeight;
    private boolean isFirstLayout = true;

    public static void attach(Activity act) {
        new SoftKeyboardResizer(act);
    }

    /**
     * setContentView must already have run, because the first child of the content frame is taken
     * and its params are cast to FrameLayout.LayoutParams.
     */
    private SoftKeyboardResizer(Activity act) {
        statusBarHeight = CollectionUtils.getStatusBarHeight((Context) act);
        FrameLayout content = act.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> onGlobalLayout());
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private void onGlobalLayout() {
        // The height from the first layout pass is kept as the size to restore once the keyboard
        // is hidden.
        if (isFirstLayout) {
            originalHeight = contentView.getHeight();
            isFirstLayout = false;
        }
        adjustContentHeight();
    }

    private void adjustContentHeight() {
        int currentVisibleHeight = getVisibleHeight();
        // Acting only on a changed visible height keeps the requestLayout below from re-running
        // the resize on every pass it triggers.
        if (currentVisibleHeight != lastVisibleHeight) {
            int rootViewHeight = contentView.getRootView().getHeight();//应用可见屏幕的高度
            int heightDifference = rootViewHeight - currentVisibleHeight; //就算被键盘遮住的高度
            // Example: with a 2000 px root and 1100 px visible, the 900 px difference exceeds 500,
            // so it counts as the keyboard and the height becomes 1100, plus the status bar height
            // on KITKAT and later.
            if (heightDifference > rootViewHeight / 4) {//当被挡住的高度大于总高度的1/4时，显示为键盘
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    contentParams.height = rootViewHeight - heightDifference + statusBarHeight;
                else
                    contentParams.height = rootViewHeight - heightDifference;
            } else {
                contentParams.height = originalHeight;
            }
            contentView.requestLayout();
            lastVisibleHeight = currentVisibleHeight;
        }
    }

    // 获取可见高度
    private int getVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }
}
