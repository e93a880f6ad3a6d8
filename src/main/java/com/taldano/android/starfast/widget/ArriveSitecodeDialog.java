/*
 * Collects a site code and hands it to a listener. The constructor inflates the layout against the
 * activity's decor view, so the context must be an Activity. onCreate installs that layout and
 * subscribes to the two buttons. Confirm refuses empty input with a toast; otherwise it passes the
 * text on and then closes. Cancel closes first and then notifies the listener.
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
import com.taldano.android.starfast.databinding.DialogArriveSitecodeBinding;

import io.reactivex.disposables.Disposable;
import kotlin.Unit;

public class ArriveSitecodeDialog extends AlertDialog {

    private ArriveSitecodeListener listener;
    private DialogArriveSitecodeBinding binding;
    private io.reactivex.disposables.CompositeDisposable disposables;

    public ArriveSitecodeDialog(Context context, ArriveSitecodeListener listener) {
        super(context, R.style.AnimateDialog);

        this.listener = listener;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.dialog_arrive_sitecode, (ViewGroup) ((Activity) context).getWindow().getDecorView(), false);

        this.disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(binding.getRoot());
        // AlertDialog can carry this flag, which keeps the soft keyboard from showing. Clearing it
        // lets the site code field take typing.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // Clicks arrive as Unit events. The handlers ignore the value and read the field's current
        // contents instead.
        Disposable confirmDispose = com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnConfirm).subscribe(this::onConfirmClicked);
        disposables.add(confirmDispose);
        Disposable cancelDispose = com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnCancel).subscribe(this::onCancelClicked);
        disposables.add(cancelDispose);
    }

    public interface ArriveSitecodeListener {
        void onConfirm(String text);

        void onCancel();
    }

    /**
     * Reads the field at click time. Empty text keeps the dialog open and the listener is not
     * called.
     */
    private void onConfirmClicked(Unit unit) throws Exception {
        String text = binding.etSiteCode.getText().toString();
        if (text.isEmpty()) {
            ToastUtils.show("请输入到件上一站");
            return;
        }

        // The listener receives the text while the dialog is still showing. dismiss follows only
        // after the listener returns.
        listener.onConfirm(text);
        dismiss();
    }

    private void onCancelClicked(Unit unit) throws Exception {
        dismiss();
        listener.onCancel();
    }
}
