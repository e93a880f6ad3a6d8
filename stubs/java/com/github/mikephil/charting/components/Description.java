// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.Description): the chart's description. Its
// caller gives it no text, so the stand-in chart has no description to draw, shown or not.
package com.github.mikephil.charting.components;

public class Description {
    public void setEnabled(boolean enabled) {
    }
}
