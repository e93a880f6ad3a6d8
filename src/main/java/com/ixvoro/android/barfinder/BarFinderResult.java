/*
 * Mutable holder for one barcode: a found flag, a rotated box given by centre, width, height and
 * degree, a confidence, and the decoded text. The constructor leaves content null; BarFinder fills
 * it in, and its full-image decode paths also overwrite the box, confidence and found flag.
 */
package com.ixvoro.android.barfinder;

@SuppressWarnings("unused")
public final class BarFinderResult {

    public boolean found;
    public float centerX;
    public float centerY;
    public float width;
    public float height;
    /**
     * Angle in degrees, taken from an OpenCV RotatedRect wherever BarFinder rebuilds the box.
     */
    public float degree;
    public float confidence;
    public String content;

    public BarFinderResult(boolean found, float centerX, float centerY, float w, float h, float degree, float confidence) {
        this.found = found;
        this.centerX = centerX;
        this.centerY = centerY;
        this.width = w;
        this.height = h;
        this.degree = degree;
        this.confidence = confidence;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public float getConfidence() {
        return confidence;
    }

    public String getContent() {
        return content;
    }

    public float getDegree() {
        return degree;
    }

    public float getHeight() {
        return height;
    }

    public float getWidth() {
        return width;
    }

    public boolean isFound() {
        return found;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public void setConfidence(float confidence) {
        this.confidence = confidence;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDegree(float degree) {
        this.degree = degree;
    }

    public void setFound(boolean found) {
        this.found = found;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setWidth(float width) {
        this.width = width;
    }
}
