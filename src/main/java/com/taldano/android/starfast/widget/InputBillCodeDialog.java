package com.taldano.android.starfast.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import com.taldano.android.starfast.base.permission.ToastUtils;

/**
 * Function:手工录入单号：确认后把输入的单号交给监听者
 */
public class InputBillCodeDialog extends AppCompatDialogFragment {

    public interface OnInputListener {
        void onInput(String billCode);
    }

    private OnInputListener listener;

    public InputBillCodeDialog() {
    }

    public InputBillCodeDialog(Context context) {
    }

    public void setOnInputListener(OnInputListener listener) {
        this.listener = listener;
    }

    public void show(FragmentManager manager) {
        if (!isAdded()) show(manager, "InputBillCodeDialog");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        EditText etBillCode = new EditText(inflater.getContext());
        etBillCode.setHint("请输入单号");
        root.addView(etBillCode);
        Button confirm = new Button(inflater.getContext());
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            String code = etBillCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.show("请输入单号");
                return;
            }
            etBillCode.setText(null);
            dismiss();
            if (listener != null) listener.onInput(code);
        });
        root.addView(confirm);
        return root;
    }
}
