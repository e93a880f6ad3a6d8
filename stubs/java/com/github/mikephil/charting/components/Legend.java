// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.Legend): the colour key drawn under the
// chart while enabled.
package com.github.mikephil.charting.components;

public class Legend {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
