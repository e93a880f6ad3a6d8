package com.ixvoro.android.zview.camera;

import com.ixvoro.android.zview.core.image.ImageData;

/**
 * Receives the camera's analysis frames.
 */
public interface ImageAnalyzer {

    /**
     * Whether a frame would be taken now; the camera skips building one otherwise.
     */
    boolean available();

    /**
     * Returns true when the analyzer took the frame and will release it; on false the camera
     * releases it.
     */
    boolean analysis(ImageData imageData);
}
