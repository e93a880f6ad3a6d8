package com.ixvoro.android.discovery.widget.quickSideBar.listener;

/** Told which letter of the side bar the finger is on, and when the tip should show. */
public interface OnQuickSideBarTouchListener {
    /** The letter, its index in the bar and the y of its centre in the bar. */
    void onLetterTouched(String letter, int position, float y);

    void setTipsVisible(boolean visible);
}
