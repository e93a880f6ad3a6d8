// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.PieDataSet), written from its caller: the slices
// with their colours, the gap between slices and how far a highlighted slice moves out (both in dp).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    final List<PieEntry> entries;
    List<Integer> colors = new ArrayList<>();
    float sliceSpace;
    float selectionShift = 18f;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        colors.add(Color.rgb(140, 234, 255));
    }

    public void setSliceSpace(float dp) {
        sliceSpace = dp;
    }

    public void setSelectionShift(float dp) {
        selectionShift = dp;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public int getColor(int index) {
        return colors.isEmpty() ? Color.GRAY : colors.get(index % colors.size());
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public float getSelectionShift() {
        return selectionShift;
    }
}
