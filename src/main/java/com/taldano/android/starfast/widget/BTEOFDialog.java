package com.taldano.android.starfast.widget;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Function:扫描枪结束符设置：不加结束符、添加回车换行或取消，选中项的序号回调
 */
public class BTEOFDialog {

    public interface OnSelectListener {
        void onSelect(int which);
    }

    private static final String[] OPTIONS = {"不添加结束符", "添加回车换行", "取消"};

    private final AlertDialog dialog;

    private OnSelectListener listener;

    public BTEOFDialog(Context context) {
        dialog = new AlertDialog.Builder(context)
                .setTitle("结束符设置")
                .setItems(OPTIONS, (d, which) -> {
                    if (listener != null) listener.onSelect(which);
                })
                .create();
    }

    public BTEOFDialog setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
