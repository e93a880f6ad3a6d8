package com.ixvoro.android.zview.core;

import android.graphics.Rect;
import android.graphics.RectF;

/**
 * A box rotated by degree around its centre, in the pixels of an image of imageWidth x
 * imageHeight.
 */
public final class Location {

    private final float centerX;
    private final float centerY;
    private final float width;
    private final float height;
    private final float degree;
    private final int imageWidth;
    private final int imageHeight;

    public Location(float centerX, float centerY, float width, float height, float degree,
                    int imageWidth, int imageHeight) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.width = width;
        this.height = height;
        this.degree = degree;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public Location(Rect rect, Size imageSize) {
        this(rect.exactCenterX(), rect.exactCenterY(), rect.width(), rect.height(), 0,
                imageSize.getWidth(), imageSize.getHeight());
    }

    public Location(RectF rect, Size imageSize) {
        this(rect.centerX(), rect.centerY(), rect.width(), rect.height(), 0,
                imageSize.getWidth(), imageSize.getHeight());
    }

    /**
     * The same box in the image turned clockwise by degrees (0, 90, 180 or 270).
     */
    public static Location rotateBound(Location location, int degrees) {
        int d = ((degrees % 360) + 360) % 360;
        float x = location.centerX, y = location.centerY;
        int w = location.imageWidth, h = location.imageHeight;
        switch (d) {
            case 90:
                return new Location(h - y, x, location.height, location.width, location.degree, h, w);
            case 180:
                return new Location(w - x, h - y, location.width, location.height, location.degree, w, h);
            case 270:
                return new Location(y, w - x, location.height, location.width, location.degree, h, w);
            default:
                return location;
        }
    }

    /**
     * The same box scaled into an image of width x height.
     */
    public static Location resizeBound(Location location, int width, int height) {
        if (location.imageWidth <= 0 || location.imageHeight <= 0) {
            return location;
        }
        float sx = (float) width / location.imageWidth;
        float sy = (float) height / location.imageHeight;
        return new Location(location.centerX * sx, location.centerY * sy,
                location.width * sx, location.height * sy, location.degree, width, height);
    }

    public PointF getCenter() {
        return new PointF(centerX, centerY);
    }

    public Size getSize() {
        return new Size(Math.round(width), Math.round(height));
    }

    public float getDegree() {
        return degree;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public float getLeft() {
        return centerX - width / 2f;
    }

    public float getTop() {
        return centerY - height / 2f;
    }

    public float getRight() {
        return centerX + width / 2f;
    }

    public float getBottom() {
        return centerY + height / 2f;
    }

    /**
     * The axis-aligned rectangle of the box, rotation left out.
     */
    public Rect toRect() {
        return new Rect(Math.round(getLeft()), Math.round(getTop()), Math.round(getRight()), Math.round(getBottom()));
    }

    @Override
    public String toString() {
        return "Location{" + centerX + "," + centerY + " " + width + "x" + height + " " + degree + "° in "
                + imageWidth + "x" + imageHeight + "}";
    }
}
