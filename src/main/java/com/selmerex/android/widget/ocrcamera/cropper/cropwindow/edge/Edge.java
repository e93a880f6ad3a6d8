package com.selmerex.android.widget.ocrcamera.cropper.cropwindow.edge;

import android.graphics.Rect;

import com.selmerex.android.widget.ocrcamera.cropper.util.CoordinateUtils;

/**
 * The four edges of the one crop window. Each holds its coordinate (x for LEFT and RIGHT, y for
 * TOP and BOTTOM); the window is never smaller than MIN_CROP_LENGTH on a side.
 */
public enum Edge {
    LEFT, TOP, RIGHT, BOTTOM;

    public static final int MIN_CROP_LENGTH = 40;

    private float coordinate;

    public float getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(float coordinate) {
        this.coordinate = coordinate;
    }

    public void offset(float distance) {
        coordinate += distance;
    }

    public static float getWidth() {
        return RIGHT.coordinate - LEFT.coordinate;
    }

    public static float getHeight() {
        return BOTTOM.coordinate - TOP.coordinate;
    }

    /**
     * Moves the edge to the touch point, kept inside the image (snapped to its border within
     * snapMargin) and at least MIN_CROP_LENGTH from the opposite edge.
     */
    public void adjustCoordinate(float x, float y, Rect imageRect, float snapMargin, float aspectRatio) {
        switch (this) {
            case LEFT:
                coordinate = x - imageRect.left < snapMargin ? imageRect.left : Math.min(x, RIGHT.coordinate - MIN_CROP_LENGTH);
                coordinate = Math.max(coordinate, imageRect.left);
                break;
            case TOP:
                coordinate = y - imageRect.top < snapMargin ? imageRect.top : Math.min(y, BOTTOM.coordinate - MIN_CROP_LENGTH);
                coordinate = Math.max(coordinate, imageRect.top);
                break;
            case RIGHT:
                coordinate = imageRect.right - x < snapMargin ? imageRect.right : Math.max(x, LEFT.coordinate + MIN_CROP_LENGTH);
                coordinate = Math.min(coordinate, imageRect.right);
                break;
            case BOTTOM:
                coordinate = imageRect.bottom - y < snapMargin ? imageRect.bottom : Math.max(y, TOP.coordinate + MIN_CROP_LENGTH);
                coordinate = Math.min(coordinate, imageRect.bottom);
                break;
        }
    }

    /** Recomputes this edge from the three others so that the window has the aspect ratio. */
    public void adjustCoordinate(float aspectRatio) {
        float left = LEFT.coordinate;
        float top = TOP.coordinate;
        float right = RIGHT.coordinate;
        float bottom = BOTTOM.coordinate;
        switch (this) {
            case LEFT:
                coordinate = right - CoordinateUtils.fitVerticalSpan(top, bottom, aspectRatio);
                break;
            case TOP:
                coordinate = bottom - CoordinateUtils.fitHorizontalSpan(left, right, aspectRatio);
                break;
            case RIGHT:
                coordinate = left + CoordinateUtils.fitVerticalSpan(top, bottom, aspectRatio);
                break;
            case BOTTOM:
                coordinate = top + CoordinateUtils.fitHorizontalSpan(left, right, aspectRatio);
                break;
        }
    }

    /** True when the edge lies outside the image, or closer to its border than snapMargin. */
    public boolean isOutsideMargin(Rect rect, float snapMargin) {
        switch (this) {
            case LEFT:
                return coordinate - rect.left < snapMargin;
            case TOP:
                return coordinate - rect.top < snapMargin;
            case RIGHT:
                return rect.right - coordinate < snapMargin;
            default:
                return rect.bottom - coordinate < snapMargin;
        }
    }

    /** Puts the edge on the image border it faces; returns how far it moved. */
    public float snapToRect(Rect rect) {
        float old = coordinate;
        switch (this) {
            case LEFT:
                coordinate = rect.left;
                break;
            case TOP:
                coordinate = rect.top;
                break;
            case RIGHT:
                coordinate = rect.right;
                break;
            case BOTTOM:
                coordinate = rect.bottom;
                break;
        }
        return coordinate - old;
    }

    /**
     * Whether a window rebuilt with this edge in place, edge snapped to the image border and the
     * aspect ratio kept, would leave the image.
     */
    public boolean isNewRectangleOutOfBounds(Edge edge, Rect imageRect, float aspectRatio) {
        float left = edge == LEFT ? imageRect.left : LEFT.coordinate;
        float top = edge == TOP ? imageRect.top : TOP.coordinate;
        float right = edge == RIGHT ? imageRect.right : RIGHT.coordinate;
        float bottom = edge == BOTTOM ? imageRect.bottom : BOTTOM.coordinate;
        switch (this) {
            case LEFT:
                left = right - CoordinateUtils.fitVerticalSpan(top, bottom, aspectRatio);
                break;
            case TOP:
                top = bottom - CoordinateUtils.fitHorizontalSpan(left, right, aspectRatio);
                break;
            case RIGHT:
                right = left + CoordinateUtils.fitVerticalSpan(top, bottom, aspectRatio);
                break;
            case BOTTOM:
                bottom = top + CoordinateUtils.fitHorizontalSpan(left, right, aspectRatio);
                break;
        }
        return left < imageRect.left || top < imageRect.top || right > imageRect.right || bottom > imageRect.bottom;
    }
}
