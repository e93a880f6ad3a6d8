package com.selmerex.android.widget.ocrcamera.cropper.cropwindow.edge;

/**
 * The two edges a handle moves: primary follows the touch, secondary follows the aspect ratio.
 */
public class EdgePair {
    public Edge primary;
    public Edge secondary;

    public EdgePair(Edge primary, Edge secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
