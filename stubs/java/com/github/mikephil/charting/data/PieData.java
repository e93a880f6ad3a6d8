// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.PieData), written from its caller: the data set of
// a pie chart with how its values are written on the slices.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.PercentFormatter;

public class PieData {
    private final PieDataSet dataSet;
    private PercentFormatter formatter;
    private float valueTextSize = 13f;
    private int valueTextColor = Color.BLACK;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public void setValueFormatter(PercentFormatter formatter) {
        this.formatter = formatter;
    }

    public void setValueTextSize(float sp) {
        valueTextSize = sp;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    /** The text written for a value; without a formatter the value with one decimal. */
    public String format(float value) {
        return formatter != null ? formatter.getFormattedValue(value) : String.format("%.1f", value);
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }
}
