/*
 * Drags a single edge, then keeps the aspect ratio by resizing LEFT and RIGHT equally around the
 * window's horizontal centre. If either side then crosses the image margin, it is snapped back,
 * and the other side is shifted by the negated snap value. After that the dragged edge is refitted
 * to the ratio. This is skipped when isNewRectangleOutOfBounds reports the refit window would not
 * fit.
 */
package com.selmerex.android.widget.ocrcamera.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.selmerex.android.widget.ocrcamera.cropper.util.CoordinateUtils;
import com.selmerex.android.widget.ocrcamera.cropper.cropwindow.edge.Edge;

class HorizontalHandle extends BaseHandle {

    private Edge edge;

    HorizontalHandle(Edge edge) {
        super(edge, null);
        this.edge = edge;
    }

    /**
     * 尝试根据指定比例调整边界，超过指定范围后，内部需从新调整边界
     */
    @Override
    void updateEdges(float x, float y, float aspectRatio, Rect imageRect, float snap) {
        edge.adjustCoordinate(x, y, imageRect, snap, aspectRatio);

        float left = Edge.LEFT.getCoordinate();
        float top = Edge.TOP.getCoordinate();
        float right = Edge.RIGHT.getCoordinate();
        float bottom = Edge.BOTTOM.getCoordinate();

        float width = right - left;
        float targetWidth = CoordinateUtils.fitVerticalSpan(top, bottom, aspectRatio);
        // Half the width change goes to each side; e.g. left 100, right 300 and a target width of
        // 260 give offset 30, so LEFT becomes 70 and RIGHT 330.
        float offset = (targetWidth - width) / 2;
        Edge.LEFT.setCoordinate(left - offset);
        Edge.RIGHT.setCoordinate(right + offset);

        //超过图片范围，且还原后的新窗口没有超过图片
        if (Edge.LEFT.isOutsideMargin(imageRect, snap) && !edge.isNewRectangleOutOfBounds(Edge.LEFT, imageRect, aspectRatio)) {
            float offsetLeft = Edge.LEFT.snapToRect(imageRect);
            Edge.RIGHT.offset(-offsetLeft);
            edge.adjustCoordinate(aspectRatio);
        }

        // Checked independently of LEFT, so both sides can be corrected in one update.
        if (Edge.RIGHT.isOutsideMargin(imageRect, snap) && !edge.isNewRectangleOutOfBounds(Edge.RIGHT, imageRect, aspectRatio)) {
            float offsetRight = Edge.RIGHT.snapToRect(imageRect);
            Edge.LEFT.offset(-offsetRight);
            edge.adjustCoordinate(aspectRatio);
        }
    }
}
