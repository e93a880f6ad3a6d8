package com.ixvoro.android.discovery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A row that can take every touch itself, keeping them from its children (used while messages
 * are being selected, so a tap selects the row instead of opening its content).
 */
public class CustomConstraintLayout extends ConstraintLayout {
    private boolean shouldIntercept;

    public CustomConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShouldIntercept(boolean shouldIntercept) {
        this.shouldIntercept = shouldIntercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return shouldIntercept || super.onInterceptTouchEvent(ev);
    }
}
