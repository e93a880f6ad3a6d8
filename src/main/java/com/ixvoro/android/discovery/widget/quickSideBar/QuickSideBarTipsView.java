package com.ixvoro.android.discovery.widget.quickSideBar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ixvoro.android.discovery.widget.quickSideBar.tipsview.QuickSideBarTipsItemView;

/**
 * Holds the tip bubble beside the side bar and moves it so its square corner points at the
 * touched letter.
 */
public class QuickSideBarTipsView extends FrameLayout {
    private final QuickSideBarTipsItemView tipView;

    public QuickSideBarTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bubble takes this view's colour and size attributes, not its id or visibility.
        tipView = new QuickSideBarTipsItemView(context, attrs);
        tipView.setId(NO_ID);
        tipView.setVisibility(VISIBLE);
        addView(tipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows text with the bubble's bottom at y, the centre of the letter at position. */
    public void setText(String text, int position, float y) {
        tipView.setText(text);
        tipView.setTranslationY(Math.max(0, y - tipView.getWidth()));
    }
}
