/*
 * Moves the whole crop window without resizing it, placing its centre on the pointer and then
 * pulling it back inside the image.
 */
package com.selmerex.android.widget.ocrcamera.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.selmerex.android.widget.ocrcamera.cropper.cropwindow.edge.Edge;

class MoveHandle extends BaseHandle {

    /**
     * Owns no edges, so the inherited pair holds nulls; adjustEdges is overridden and never reads
     * it.
     */
    MoveHandle() {
        super(null, null);
    }

    /**
     * The aspect ratio is ignored because translation keeps the window's shape.
     */
    @Override
    void updateEdges(float x, float y, float targetAspectRatio, Rect imageRect, float snapMargin) {
        this.adjustEdges(x, y, imageRect, snapMargin);
    }

    @Override
    void adjustEdges(float x, float y, Rect imageRect, float snapMargin) {
        final float left = Edge.LEFT.getCoordinate();
        final float top = Edge.TOP.getCoordinate();
        final float right = Edge.RIGHT.getCoordinate();
        final float bottom = Edge.BOTTOM.getCoordinate();
        // Offset from the window centre to the pointer; e.g. left 100, right 300 and x 250 give a
        // centre of 200 and diffX 50, moving both sides by 50.
        float diffX = x - (left + right) * 0.5F;
        float diffY = y - (top + bottom) * 0.5F;

        Edge.LEFT.offset(diffX);
        Edge.TOP.offset(diffY);
        Edge.RIGHT.offset(diffX);
        Edge.BOTTOM.offset(diffY);

        // Only one side per axis is corrected: RIGHT is checked only when LEFT is within the
        // margin, and the same holds for BOTTOM after TOP.
        if (Edge.LEFT.isOutsideMargin(imageRect, snapMargin)) {
            float offset = Edge.LEFT.snapToRect(imageRect);
            Edge.RIGHT.offset(offset);
        } else if (Edge.RIGHT.isOutsideMargin(imageRect, snapMargin)) {
            float offset = Edge.RIGHT.snapToRect(imageRect);
            Edge.LEFT.offset(offset);
        }

        if (Edge.TOP.isOutsideMargin(imageRect, snapMargin)) {
            float offset = Edge.TOP.snapToRect(imageRect);
            Edge.BOTTOM.offset(offset);
        } else if (Edge.BOTTOM.isOutsideMargin(imageRect, snapMargin)) {
            float offset = Edge.BOTTOM.snapToRect(imageRect);
            Edge.TOP.offset(offset);
        }
    }
}
