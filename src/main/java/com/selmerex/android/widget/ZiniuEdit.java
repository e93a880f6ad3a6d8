/*
 * An EditText that shows its right compound drawable only while it holds text, and clears the text
 * when a tap is released near the right edge. The setCompoundDrawables override remembers the last
 * non-null right drawable, so hiding it with null keeps it for the next show; a text watcher
 * re-runs the show or hide check on every change.
 */
package com.selmerex.android.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class ZiniuEdit extends AppCompatEditText {

    /**
     * Stays null until some call passes a non-null right drawable; until then no clear icon is
     * shown and taps never clear.
     */
    private Drawable mClearDrawable;

    /**
     * Refreshed from the drawable's bounds on each ACTION_UP, so clearing it on detach loses
     * nothing.
     */
    private Rect mClearBounds;

    public ZiniuEdit(Context context) {
        super(context);
        initView();
    }

    public ZiniuEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ZiniuEdit(Context context, AttributeSet attrs,
                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setEditTextDrawable();
        addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                setEditTextDrawable();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void setEditTextDrawable() {
        if (getText().toString().length() == 0) {
            // Passing null here leaves mClearDrawable untouched, as the override only stores a
            // non-null right drawable.
            setCompoundDrawables(null, null, null, null);
        } else {
            setCompoundDrawables(null, null, mClearDrawable, null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mClearBounds = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // A tap clears the text when its x within the view is beyond the view's width minus three
        // icon widths. For example, a 40 px icon and a 1000 px wide view clear for x above 880.
        if (mClearDrawable != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mClearBounds = mClearDrawable.getBounds();
                int x = (int) event.getX();
                if (x > getWidth() - 3 * mClearBounds.width()) {
                    this.setText("");
                    // Changing the action to cancel makes the superclass treat the tap as aborted
                    // instead of a normal release.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        if (right != null) {
            mClearDrawable = right;
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }
}
