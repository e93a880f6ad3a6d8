// Stand-in for the Bluetooth printer SDK (com.ixvoro.android.bsprinter, not served): the ticket layouts, width x height in mm.
package com.ixvoro.android.bsprinter.common;

public enum BTTemplate {
    TEMPLATE_100_76(100), TEMPLATE_130_76(130), TEMPLATE_130_76_BOTTOM(130), TEMPLATE_160_76(160);

    private final int heightMm;

    BTTemplate(int heightMm) {
        this.heightMm = heightMm;
    }

    public int getHeightMm() {
        return heightMm;
    }
}
