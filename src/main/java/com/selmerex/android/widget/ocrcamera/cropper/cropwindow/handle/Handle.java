package com.selmerex.android.widget.ocrcamera.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.selmerex.android.widget.ocrcamera.cropper.cropwindow.edge.Edge;

/**
 * The places of the crop window the user can drag, each with the handle that moves its edges.
 */
public enum Handle {
    TOP_LEFT(new CornerHandle(Edge.TOP, Edge.LEFT)),
    TOP_RIGHT(new CornerHandle(Edge.TOP, Edge.RIGHT)),
    BOTTOM_LEFT(new CornerHandle(Edge.BOTTOM, Edge.LEFT)),
    BOTTOM_RIGHT(new CornerHandle(Edge.BOTTOM, Edge.RIGHT)),
    LEFT(new VerticalHandle(Edge.LEFT)),
    TOP(new HorizontalHandle(Edge.TOP)),
    RIGHT(new VerticalHandle(Edge.RIGHT)),
    BOTTOM(new HorizontalHandle(Edge.BOTTOM)),
    CENTER(new MoveHandle());

    private final BaseHandle helper;

    Handle(BaseHandle helper) {
        this.helper = helper;
    }

    /** A free drag: the handle's edges follow the touch point. */
    public void updateCropWindow(float x, float y, Rect imageRect, float snapRadius) {
        helper.adjustEdges(x, y, imageRect, snapRadius);
    }

    /** A drag that keeps the window at the aspect ratio. */
    public void updateCropWindow(float x, float y, float targetAspectRatio, Rect imageRect, float snapRadius) {
        helper.updateEdges(x, y, targetAspectRatio, imageRect, snapRadius);
    }

    /** The handle under the touch point, or null when the touch is outside the window. */
    public static Handle pressed(float x, float y, float touchRadius) {
        float left = Edge.LEFT.getCoordinate();
        float top = Edge.TOP.getCoordinate();
        float right = Edge.RIGHT.getCoordinate();
        float bottom = Edge.BOTTOM.getCoordinate();
        boolean nearLeft = Math.abs(x - left) <= touchRadius;
        boolean nearRight = Math.abs(x - right) <= touchRadius;
        boolean nearTop = Math.abs(y - top) <= touchRadius;
        boolean nearBottom = Math.abs(y - bottom) <= touchRadius;
        boolean inX = x > left && x < right;
        boolean inY = y > top && y < bottom;
        if (nearTop && nearLeft) return TOP_LEFT;
        if (nearTop && nearRight) return TOP_RIGHT;
        if (nearBottom && nearLeft) return BOTTOM_LEFT;
        if (nearBottom && nearRight) return BOTTOM_RIGHT;
        if (nearLeft && inY) return LEFT;
        if (nearRight && inY) return RIGHT;
        if (nearTop && inX) return TOP;
        if (nearBottom && inX) return BOTTOM;
        if (inX && inY) return CENTER;
        return null;
    }
}
