/*
 * Asks for a dispatch area code, with a settable hint, and passes a valid code to a listener.
 * setHint must run before the dialog is first shown, because onCreate copies the hint into the
 * view. Confirm rejects empty input and any code starting with two zeros, each with its own toast.
 * dismiss clears the field so a reopened dialog starts empty.
 */
package com.taldano.android.starfast.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.DialogDispatchAreaBinding;

import io.reactivex.disposables.Disposable;
import kotlin.Unit;

public class DispatchAreaDialog extends AlertDialog {

    /**
     * This default hint is shown unless setHint replaces it before onCreate.
     */
    private String hint = "请输入派件区域";

    private DispatchAreaListener listener;
    private DialogDispatchAreaBinding binding;
    private io.reactivex.disposables.CompositeDisposable disposables;

    public DispatchAreaDialog(Context context, DispatchAreaListener listener) {
        super(context, R.style.AnimateDialog);

        this.listener = listener;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.dialog_dispatch_area, (ViewGroup) ((Activity) context).getWindow().getDecorView(), false);

        this.disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    public DispatchAreaDialog setHint(String text) {
        this.hint = text;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(binding.getRoot());
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Copied once; calling setHint after the dialog has been created does not update the
        // label.
        binding.tvHint.setText(hint);

        Disposable confirmDispose = com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnConfirm).subscribe(this::onConfirmClicked);
        disposables.add(confirmDispose);
        Disposable cancelDispose = com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnCancel).subscribe(this::onCancelClicked);
        disposables.add(cancelDispose);
    }

    public interface DispatchAreaListener {
        void onConfirm(String text);
        void onCancel();
    }

    private void onConfirmClicked(Unit unit) throws Exception {
        String text = binding.etDispatchArea.getText().toString();
        if (text.isEmpty()) {
            ToastUtils.show("请输入派件区域");
            return;
        }

        // The exact-match check comes before the prefix check so it gets its own message. For
        // example, "00" fails here, "007" fails at the next check, and "0" or "100" pass.
        if (text.equals("00")) {
            ToastUtils.show("派件区域编码不能为00");
            return;
        }

        if (text.startsWith("00")) {
            ToastUtils.show("派件区域编码不能为00开头");
            return;
        }

        // The listener gets the text before dismiss clears the field. The String was already read
        // out, so clearing does not change it.
        listener.onConfirm(text);
        dismiss();
    }

    private void onCancelClicked(Unit unit) throws Exception {
        dismiss();
        listener.onCancel();
    }

    @Override
    public void dismiss() {
        // Runs on every close path, confirm and cancel alike, before the window goes away.
        binding.etDispatchArea.setText("");
        super.dismiss();
    }
}
