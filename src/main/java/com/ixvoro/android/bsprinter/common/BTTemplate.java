package com.ixvoro.android.bsprinter.common;

/**
 * Ticket templates by label size in mm (width x height); BOTTOM is the 130 x 76 layout that
 * prints the time as received.
 */
public final class BTTemplate {

    public static final int TEMPLATE_100_76 = 10076;
    public static final int TEMPLATE_130_76 = 13076;
    public static final int TEMPLATE_130_76_BOTTOM = 13077;
    public static final int TEMPLATE_160_76 = 16076;

    private BTTemplate() {
    }

    /** Label width in mm. */
    public static int widthOf(int template) {
        return template == TEMPLATE_130_76_BOTTOM ? 130 : template / 100;
    }

    /** Label height in mm. */
    public static int heightOf(int template) {
        return 76;
    }
}
