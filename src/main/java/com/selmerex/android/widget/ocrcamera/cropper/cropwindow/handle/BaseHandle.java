/*
 * Base for crop-window drag handles: each handle is bound to up to two Edge values, held in one
 * reused EdgePair, and a subclass's updateEdges moves them as the pointer drags. adjustEdges moves
 * the bound edges straight to the pointer with a fixed ratio of 1. selectEdgePair reorders the
 * pair for aspect-locked drags. It measures the window with the handle's own edges replaced by the
 * pointer, then compares that value with the target ratio.
 */
package com.selmerex.android.widget.ocrcamera.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.selmerex.android.widget.ocrcamera.cropper.util.CoordinateUtils;
import com.selmerex.android.widget.ocrcamera.cropper.cropwindow.edge.Edge;
import com.selmerex.android.widget.ocrcamera.cropper.cropwindow.edge.EdgePair;

abstract class BaseHandle {

    /**
     * 缓存保存，用于创建返回值
     */
    private EdgePair edgePair;
    /**
     * The edge passed as horizontalEdge; selectEdgePair restores it as primary or secondary on
     * every call.
     */
    private Edge startEdge;
    private Edge endEdge;

    BaseHandle(Edge horizontalEdge, Edge verticalEdge) {
        startEdge = horizontalEdge;
        endEdge = verticalEdge;
        edgePair = new EdgePair(horizontalEdge, verticalEdge);
    }

    /**
     * 根据指定比例调整边界，超过指定范围后，内部需从新调整边界
     *
     * @param x                拖动的x坐标
     * @param y                拖动的y坐标
     * @param targetAspectRatio 指定的宽高比例
     * @param imageRect         指定填充的Rect
     * @param snapMargin        边界调整余量
     */
    abstract void updateEdges(float x, float y, float targetAspectRatio, Rect imageRect, float snapMargin);

    /**
     * Moves each non-null edge of the shared pair to the pointer with aspect ratio 1; the order is
     * whatever the last selectEdgePair call left.
     */
    void adjustEdges(float x, float y, Rect imageRect, float snapMargin) {
        EdgePair edgePair = getEdgePair();
        Edge horizontalEdge = edgePair.primary;//实际上可能不是水平边缘
        Edge verticalEdge = edgePair.secondary;//实际上可能不是垂直边缘

        if (horizontalEdge != null) {
            horizontalEdge.adjustCoordinate(x, y, imageRect, snapMargin, 1);
        }
        if (verticalEdge != null) {
            verticalEdge.adjustCoordinate(x, y, imageRect, snapMargin, 1);
        }
    }

    EdgePair getEdgePair() {
        return edgePair;
    }

    /**
     * 被拖动的Handler负责选择符合合适的边角*
     */
    EdgePair selectEdgePair(float x, float y, float targetAspectRatio) {
        float distanceToPinchedEdge = calculateDistance(x, y);
        // The same EdgePair object is mutated and returned, so earlier return values see the swap
        // too; a value above the target ratio makes endEdge primary.
        if (distanceToPinchedEdge > targetAspectRatio) {
            edgePair.primary = endEdge;
            edgePair.secondary = startEdge;
        } else {
            edgePair.primary = startEdge;
            edgePair.secondary = endEdge;
        }
        return edgePair;
    }

    /**
     * 用拖动点代替被拖动的边，根据四条边的坐标计算用于与目标宽高比比较的值
     *
     * @param x 拖动的x坐标
     * @param y 拖动的y坐标
     * @return 与目标宽高比比较的值
     */
    private float calculateDistance(float x, float y) {
        // Yields left, top, right, bottom, using the pointer x for LEFT or RIGHT and y for TOP or
        // BOTTOM when this handle owns that edge; e.g. a handle on TOP and LEFT measures (x, y,
        // RIGHT, BOTTOM).
        float verticalEdgeX = endEdge == Edge.LEFT ? x : Edge.LEFT.getCoordinate();
        float horizontalEdgeY = startEdge == Edge.TOP ? y : Edge.TOP.getCoordinate();

        float horizontalEdgeX = endEdge == Edge.RIGHT ? x : Edge.RIGHT.getCoordinate();
        float verticalEdgeY = startEdge == Edge.BOTTOM ? y : Edge.BOTTOM.getCoordinate();

        return CoordinateUtils.measureCorners(verticalEdgeX, horizontalEdgeY, horizontalEdgeX, verticalEdgeY);
    }
}
