package com.selmerex.android.ui.pickerview;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one item of a list in a dialog and reports its index.
 */
public class OptionPicker<T> {
    private final Context context;
    private final List<T> items = new ArrayList<>();
    private String title;
    private int selectedIndex;
    private boolean cyclic;
    private OnOptionSelectListener listener;

    public OptionPicker(Context context) {
        this.context = context;
    }

    public void setItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    public void setOptions(List<T> options) {
        setItems(options);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setOnOptionSelectListener(OnOptionSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        new AlertDialog.Builder(context).setTitle(title)
                .setSingleChoiceItems(labels, selectedIndex, (dialog, which) -> {
                    selectedIndex = which;
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onOptionSelected(which, 0, 0);
                    }
                }).show();
    }

    public interface OnOptionSelectListener {
        void onOptionSelected(int index1, int index2, int index3);
    }
}
