package com.taldano.android.starfast.widget;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Function:盘库货架多选：已盘过的货架带"(已盘)"，确定回调选中货架的序号；"全部"按钮清空选择(按所有库存盘库)
 */
public class ShelfSelectDialog {

    public interface OnShelvesSelectedListener {
        void onSelected(Set<Integer> selected);
    }

    private final Context context;
    private String header;
    private String allText;
    private Set<Integer> selected = new TreeSet<>();
    private Set<Integer> used = new TreeSet<>();
    private List<String> shelves = new ArrayList<>();
    private OnShelvesSelectedListener listener;
    private AlertDialog dialog;

    public ShelfSelectDialog(Context context) {
        this.context = context;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setAllText(String allText) {
        this.allText = allText;
    }

    public void setSelected(Set<Integer> selected) {
        this.selected = new TreeSet<>(selected);
    }

    /**
     * Shelves already counted in this stock-take.
     */
    public void setUsed(Set<Integer> used) {
        this.used = new TreeSet<>(used);
    }

    public void setShelves(List<String> shelves, OnShelvesSelectedListener listener) {
        this.shelves = shelves;
        this.listener = listener;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (isShowing()) dialog.dismiss();
    }

    public void show() {
        String[] names = new String[shelves.size()];
        boolean[] checked = new boolean[names.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = shelves.get(i) + (used.contains(i) ? "(已盘)" : "");
            checked[i] = selected.contains(i);
        }
        dialog = new AlertDialog.Builder(context)
                .setTitle(header)
                .setMultiChoiceItems(names, checked, (d, which, isChecked) -> {
                    if (isChecked) selected.add(which);
                    else selected.remove(which);
                })
                .setNeutralButton(allText, (d, w) -> {
                    selected.clear();
                    listener.onSelected(selected);
                })
                .setPositiveButton("确定", (d, w) -> listener.onSelected(selected))
                .show();
    }
}
