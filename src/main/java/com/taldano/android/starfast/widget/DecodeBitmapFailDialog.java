package com.taldano.android.starfast.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taldano.android.starfast.base.permission.ToastUtils;

/**
 * Function:照片中没识别出单号：可扫描单号、手动输入单号确认，或取消(重拍)
 */
public class DecodeBitmapFailDialog extends Dialog {

    public interface DecodeFailListener {
        void onScanClick();

        void onCancelClick();

        void onInputConfirm(String billCode, DecodeBitmapFailDialog dialog);
    }

    private final DecodeFailListener listener;
    private String cancelTip;
    private EditText etBillCode;

    public DecodeBitmapFailDialog(Context context, DecodeFailListener listener) {
        super(context);
        this.listener = listener;
        setCancelable(false);
    }

    /**
     * Asks this question before cancelling; without it cancel goes ahead at once.
     */
    public DecodeBitmapFailDialog setCancelTip(String cancelTip) {
        this.cancelTip = cancelTip;
        return this;
    }

    /**
     * Puts a scanned bill code in the input.
     */
    public void setBillCode(String billCode) {
        if (etBillCode != null) etBillCode.setText(billCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(context);
        message.setText("未识别到单号，请扫描或输入单号");
        root.addView(message);
        etBillCode = new EditText(context);
        etBillCode.setHint("请输入单号");
        root.addView(etBillCode);
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(button("扫描", v -> listener.onScanClick()));
        buttons.addView(button("取消", v -> cancel(context)));
        buttons.addView(button("确定", v -> {
            String code = etBillCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.show("请输入单号");
            } else {
                listener.onInputConfirm(code, this);
            }
        }));
        root.addView(buttons);
        setContentView(root);
    }

    private void cancel(Context context) {
        if (TextUtils.isEmpty(cancelTip)) {
            dismiss();
            listener.onCancelClick();
            return;
        }
        new AlertDialog.Builder(context).setMessage(cancelTip).setNegativeButton("否", null)
                .setPositiveButton("是", (d, w) -> {
                    dismiss();
                    listener.onCancelClick();
                }).show();
    }

    private Button button(String text, android.view.View.OnClickListener onClick) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(onClick);
        button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }
}
