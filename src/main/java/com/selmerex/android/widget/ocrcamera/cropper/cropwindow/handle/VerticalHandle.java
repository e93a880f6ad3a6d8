/*
 * Drags a single edge, then keeps the aspect ratio by resizing TOP and BOTTOM equally around the
 * window's vertical centre. A side that crosses the image margin is snapped back, and the other
 * side is shifted by the negated snap value. Then the dragged edge is refitted. This happens
 * unless isNewRectangleOutOfBounds reports the refit window would not fit.
 */
package com.selmerex.android.widget.ocrcamera.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.selmerex.android.widget.ocrcamera.cropper.util.CoordinateUtils;
import com.selmerex.android.widget.ocrcamera.cropper.cropwindow.edge.Edge;

class VerticalHandle extends BaseHandle {
    private Edge edge;
    VerticalHandle(Edge edge) {
        super(null, edge);
        this.edge = edge;
    }

    @Override
    void updateEdges(float x, float y, float aspectRatio, Rect imageRect, float snap) {
        edge.adjustCoordinate(x, y, imageRect, snap, aspectRatio);

        float left = Edge.LEFT.getCoordinate();
        float top = Edge.TOP.getCoordinate();
        float right = Edge.RIGHT.getCoordinate();
        float bottom = Edge.BOTTOM.getCoordinate();

        float height = bottom - top;
        float targetHeight = CoordinateUtils.fitHorizontalSpan(left, right, aspectRatio);
        // Half the height change goes to each side; e.g. top 100, bottom 200 and a target height
        // of 140 give offset 20, so TOP becomes 80 and BOTTOM 220.
        float offset = (targetHeight - height) / 2;
        Edge.TOP.setCoordinate(top - offset);
        Edge.BOTTOM.setCoordinate(bottom + offset);

        if (Edge.TOP.isOutsideMargin(imageRect, snap) && !edge.isNewRectangleOutOfBounds(Edge.TOP, imageRect, aspectRatio)) {
            float offsetTop = Edge.TOP.snapToRect(imageRect);
            Edge.BOTTOM.offset(-offsetTop);
            edge.adjustCoordinate(aspectRatio);
        }

        // Checked independently of TOP, so both sides can be corrected in one update.
        if (Edge.BOTTOM.isOutsideMargin(imageRect, snap) && !edge.isNewRectangleOutOfBounds(Edge.BOTTOM, imageRect, aspectRatio)) {
            float offsetBottom = Edge.BOTTOM.snapToRect(imageRect);
            Edge.TOP.offset(-offsetBottom);
            edge.adjustCoordinate(aspectRatio);
        }
    }
}
