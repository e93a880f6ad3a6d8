/* Stand-in for the result type of the native TelFinder phone-number reader (not here). */
package com.ixvoro.android.telfinder;

public final class TelFinderResult {
    private final boolean found;
    private final String content;
    private final float centerX, centerY, width, height, degree, confidence;

    public TelFinderResult(boolean found, String content, float centerX, float centerY, float width,
                           float height, float degree, float confidence) {
        this.found = found;
        this.content = content;
        this.centerX = centerX;
        this.centerY = centerY;
        this.width = width;
        this.height = height;
        this.degree = degree;
        this.confidence = confidence;
    }

    public boolean isFound() { return found; }
    public String getContent() { return content; }
    public float getCenterX() { return centerX; }
    public float getCenterY() { return centerY; }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public float getDegree() { return degree; }
    public float getConfidence() { return confidence; }
}
