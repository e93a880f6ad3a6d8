/*
 * Claims touch gestures that start on a header drawn by the decoration, so they are not handled as
 * touches on the list items beneath.
 */
package com.ixvoro.android.discovery.widget.stickyHeaderRecyclerView;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A {@link RecyclerView.OnItemTouchListener} that receives {@link MotionEvent} callbacks for the RecyclerView that it was added to.
 */
public class StickyRecyclerHeadersTouchListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private OnHeaderClickListener listener;
    private StickyRecyclerHeadersDecoration decoration;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent ev) {
        // Nothing is intercepted unless a header click listener is set.
        if (listener != null) {
            if (gestureDetector.onTouchEvent(ev)) {
                return true;
            } else if (ev.getAction() == MotionEvent.ACTION_DOWN
                    && decoration.findHeaderPositionAt((int) ev.getX(), (int) ev.getY()) != -1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent ev) {}

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallow) {}

    public interface OnHeaderClickListener{}

}
