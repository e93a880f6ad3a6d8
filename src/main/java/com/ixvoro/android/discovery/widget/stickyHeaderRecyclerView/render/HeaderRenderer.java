package com.ixvoro.android.discovery.widget.stickyHeaderRecyclerView.render;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvoro.android.discovery.widget.stickyHeaderRecyclerView.orientation.OrientationProvider;

/** Draws a header view at its bounds, clipped to the list's padding when the list clips. */
public class HeaderRenderer {
    private final OrientationProvider orientationProvider;

    public HeaderRenderer(OrientationProvider orientationProvider) {
        this.orientationProvider = orientationProvider;
    }

    public void drawHeader(RecyclerView recyclerView, Canvas canvas, View header, Rect offset) {
        canvas.save();
        if (recyclerView.getClipToPadding()) {
            if (orientationProvider.getOrientation(recyclerView) == RecyclerView.VERTICAL) {
                canvas.clipRect(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(),
                        recyclerView.getWidth() - recyclerView.getPaddingRight(),
                        recyclerView.getHeight() - recyclerView.getPaddingBottom());
            } else {
                canvas.clipRect(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(),
                        recyclerView.getWidth(), recyclerView.getHeight() - recyclerView.getPaddingBottom());
            }
        }
        canvas.translate(offset.left, offset.top);
        header.draw(canvas);
        canvas.restore();
    }
}
