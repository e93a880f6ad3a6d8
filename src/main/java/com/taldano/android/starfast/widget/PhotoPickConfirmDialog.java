package com.taldano.android.starfast.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Function:拍照出库确认：显示照片和单号(与识别出的单号不同时一并列出)，确认出库或取消
 */
public class PhotoPickConfirmDialog extends Dialog {

    public interface OnActionListener {
        void onCancel();

        void onConfirm();
    }

    private final OnActionListener listener;
    private String billCode;
    private String decodedBillCode;
    private String expressCode;
    private String bitmapPath;
    private boolean rephotograph;

    public PhotoPickConfirmDialog(Context context, OnActionListener listener) {
        super(context);
        this.listener = listener;
        setCancelable(false);
    }

    /**
     * The bill to hand out, the code read from the photo, the express company and the photo.
     */
    public PhotoPickConfirmDialog setInfo(String billCode, String decodedBillCode, String expressCode, String bitmapPath) {
        this.billCode = billCode;
        this.decodedBillCode = decodedBillCode;
        this.expressCode = expressCode;
        this.bitmapPath = bitmapPath;
        return this;
    }

    /**
     * Whether the photo replaces one taken before (the title says so).
     */
    public PhotoPickConfirmDialog setRephotograph(boolean rephotograph) {
        this.rephotograph = rephotograph;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        TextView info = new TextView(context);
        StringBuilder text = new StringBuilder(rephotograph ? "重新拍照出库\n" : "拍照出库\n");
        text.append("单号：").append(billCode);
        if (!TextUtils.isEmpty(decodedBillCode) && !TextUtils.equals(billCode, decodedBillCode)) {
            text.append("\n照片识别单号：").append(decodedBillCode);
        }
        text.append("\n快递公司：").append(expressCode);
        info.setText(text);
        root.addView(info);
        ImageView photo = new ImageView(context);
        photo.setAdjustViewBounds(true);
        if (!TextUtils.isEmpty(bitmapPath)) photo.setImageBitmap(BitmapFactory.decodeFile(bitmapPath));
        root.addView(photo, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (240 * context.getResources().getDisplayMetrics().density)));
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> {
            dismiss();
            listener.onCancel();
        });
        Button confirm = new Button(context);
        confirm.setText("确认出库");
        confirm.setOnClickListener(v -> {
            dismiss();
            listener.onConfirm();
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }
}
