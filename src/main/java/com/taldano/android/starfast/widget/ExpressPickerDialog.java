package com.taldano.android.starfast.widget;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.taldano.android.starfast.base.greendao.entity.Express;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Function:快递公司选择(可多选)：确定后回调选中的快递公司及其序号
 */
public class ExpressPickerDialog {

    public interface OnExpressSelectedListener {
        void onExpressSelected(Set<Express> selectedItems, Set<Integer> selectedIndexes);
    }

    private final Context context;
    private String title;
    private Set<Integer> selectedIndexes = new TreeSet<>();
    private boolean multiSelect;
    private List<Express> expressList = new ArrayList<>();
    private OnExpressSelectedListener listener;

    public ExpressPickerDialog(Context context) {
        this.context = context;
    }

    public ExpressPickerDialog setTitleText(String title) {
        this.title = title;
        return this;
    }

    public ExpressPickerDialog setSelectedIndexes(Set<Integer> selectedIndexes) {
        this.selectedIndexes = selectedIndexes == null ? new TreeSet<>() : new TreeSet<>(selectedIndexes);
        return this;
    }

    public ExpressPickerDialog setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        return this;
    }

    public ExpressPickerDialog setExpressList(List<Express> expressList, OnExpressSelectedListener listener) {
        this.expressList = expressList == null ? new ArrayList<>() : expressList;
        this.listener = listener;
        return this;
    }

    public void show() {
        String[] names = new String[expressList.size()];
        boolean[] checked = new boolean[names.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = expressList.get(i).expressName;
            checked[i] = selectedIndexes.contains(i);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title);
        if (multiSelect) {
            builder.setMultiChoiceItems(names, checked, (d, which, isChecked) -> {
                if (isChecked) selectedIndexes.add(which);
                else selectedIndexes.remove(which);
            }).setNegativeButton("取消", null).setPositiveButton("确定", (d, w) -> deliver());
        } else {
            builder.setSingleChoiceItems(names, selectedIndexes.isEmpty() ? -1 : selectedIndexes.iterator().next(), (d, which) -> {
                selectedIndexes.clear();
                selectedIndexes.add(which);
                d.dismiss();
                deliver();
            });
        }
        builder.show();
    }

    private void deliver() {
        Set<Express> items = new LinkedHashSet<>();
        for (int i : selectedIndexes) {
            if (i < expressList.size()) items.add(expressList.get(i));
        }
        if (listener != null) listener.onExpressSelected(items, selectedIndexes);
    }
}
