package com.selmerex.android.widget.ocrcamera.cropper.util;

/**
 * Aspect-ratio arithmetic for the crop window (ratio = width / height).
 */
public class CoordinateUtils {

    /** The width / height ratio of the rectangle given by its four edges. */
    public static float measureCorners(float left, float top, float right, float bottom) {
        return (right - left) / (bottom - top);
    }

    /** The width that the span from top to bottom needs to keep the ratio. */
    public static float fitVerticalSpan(float top, float bottom, float aspectRatio) {
        return (bottom - top) * aspectRatio;
    }

    /** The height that the span from left to right needs to keep the ratio. */
    public static float fitHorizontalSpan(float left, float right, float aspectRatio) {
        return (right - left) / aspectRatio;
    }
}
