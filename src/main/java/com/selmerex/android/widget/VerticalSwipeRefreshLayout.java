/*
 * A SwipeRefreshLayout whose pull-to-refresh check can be pointed at a chosen child view through
 * setScrollUpChild; with none set it uses the default check.
 */
package com.selmerex.android.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import androidx.core.view.ViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {

    private View scrollUpChild;

    public VerticalSwipeRefreshLayout(Context context) {
        super(context);
    }

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollUpChild(View scrollUpChild) {
        this.scrollUpChild = scrollUpChild;
    }

    @Override
    public boolean canChildScrollUp() {
        // Returning true means the child can still scroll up, so the downward swipe scrolls it
        // instead of starting a refresh; a direction of -1 asks about scrolling up.
        if (scrollUpChild != null) {
            if (Build.VERSION.SDK_INT < 14) {
                if (scrollUpChild instanceof AbsListView) {
                    AbsListView ass = (AbsListView) scrollUpChild;
                    // Below API 14 a list counts as scrolled when the first visible item is past 0
                    // or the first child's top is above the top padding; for example position 0
                    // with top 2 and padding 8 returns true.
                    return ass.getChildCount() > 0 && (ass.getFirstVisiblePosition() > 0 || ass.getChildAt(0).getTop() < ass.getPaddingTop());
                }
                return ViewCompat.canScrollVertically(scrollUpChild, -1) || scrollUpChild.getScrollY() > 0;
            }
            return ViewCompat.canScrollVertically(scrollUpChild, -1);
        }
        return super.canChildScrollUp();
    }
}
