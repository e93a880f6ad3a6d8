/* Stand-in for the native TelFinder phone-number reader (detection and recognition TensorFlow Lite
 * models in a .so that is not here): without its models it cannot be created, so createFromAsset
 * returns null. */
package com.ixvoro.android.telfinder;

import android.content.Context;

import org.opencv.core.Mat;

public final class TelFinder {

    private TelFinder() {
    }

    public static TelFinder createFromAsset(Context context, int detectInputSize, String detectModel,
                                            int recognizeInputSize, String recognizeModel) {
        return null;
    }

    public void setDetectWidthScale(float scale) {
    }

    public void setDetectPadInputEnabled(boolean enabled) {
    }

    public void setDetectProbabilityThreshold(float threshold) {
    }

    public void setRecognizeProbabilityThreshold(float threshold) {
    }

    public TelFinderResult decode(Mat image) {
        return new TelFinderResult(false, "", 0, 0, 0, 0, 0, 0);
    }

    public void release() {
    }
}
