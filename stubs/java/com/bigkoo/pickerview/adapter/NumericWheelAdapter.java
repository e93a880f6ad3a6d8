// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.adapter.NumericWheelAdapter), written from its callers:
// the integers from min to max, index 0 holding min.
package com.bigkoo.pickerview.adapter;

public class NumericWheelAdapter implements WheelAdapter<Integer> {

    private final int min;
    private final int max;

    public NumericWheelAdapter(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public int getItemsCount() {
        return max - min + 1;
    }

    @Override
    public Integer getItem(int index) {
        return index >= 0 && index < getItemsCount() ? min + index : 0;
    }

    @Override
    public int indexOf(Object item) {
        try {
            return Integer.parseInt(String.valueOf(item)) - min;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
