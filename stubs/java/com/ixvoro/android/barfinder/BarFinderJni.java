/* Stand-in for BarFinder's native barcode-box detector (a TensorFlow Lite model in a .so that is not
 * here): no detector can be created, so BarFinder.createFromAsset returns null and its callers go on
 * with their other decoders. */
package com.ixvoro.android.barfinder;

import android.content.res.AssetManager;

final class BarFinderJni {

    private BarFinderJni() {
    }

    static long createBarFinder() {
        throw new UnsupportedOperationException("native BarFinder detector is not available on this host");
    }

    static boolean loadModelFromAsset(long handle, AssetManager assets, int modelType, String modelPath) {
        return false;
    }

    static void release(long handle) {
    }

    static BarFinderResult[] findMat(long handle, long matAddress, int resultCount) {
        throw new IllegalStateException("native BarFinder detector is not available on this host");
    }
}
