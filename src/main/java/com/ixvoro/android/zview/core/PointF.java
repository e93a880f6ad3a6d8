package com.ixvoro.android.zview.core;

/**
 * An immutable point in float pixels.
 */
public final class PointF {

    private final float x;
    private final float y;

    public PointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
