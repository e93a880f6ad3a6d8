// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.Description): the chart's description text,
// drawn in its lower right corner while enabled.
package com.github.mikephil.charting.components;

public class Description {
    public String text = "";
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
