// Stand-in for MPAndroidChart (com.github.mikephil.charting.utils.ColorTemplate): colour sets for chart slices (the
// colours here are this stand-in's own choice, five distinct ones a set).
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(186, 228, 179), Color.rgb(255, 241, 168), Color.rgb(255, 204, 153),
            Color.rgb(174, 214, 241), Color.rgb(245, 183, 177)};
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(233, 80, 100), Color.rgb(250, 160, 60), Color.rgb(250, 220, 90),
            Color.rgb(110, 200, 120), Color.rgb(60, 160, 220)};
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(200, 50, 60), Color.rgb(240, 180, 0), Color.rgb(110, 170, 40),
            Color.rgb(40, 120, 190), Color.rgb(140, 70, 160)};
    public static final int[] LIBERTY_COLORS = {
            Color.rgb(210, 240, 240), Color.rgb(150, 200, 210), Color.rgb(120, 170, 190),
            Color.rgb(90, 140, 170), Color.rgb(60, 110, 140)};
    public static final int[] PASTEL_COLORS = {
            Color.rgb(70, 120, 150), Color.rgb(130, 180, 150), Color.rgb(200, 200, 140),
            Color.rgb(220, 150, 120), Color.rgb(170, 110, 140)};

    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
