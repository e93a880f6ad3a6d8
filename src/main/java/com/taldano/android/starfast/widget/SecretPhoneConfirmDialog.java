/*
 * Shows a confirmation dialog with cancel and close buttons that the back key cannot cancel. Each
 * button calls its optional listener, set through chained setters, and then dismisses. A missing
 * listener only skips the callback.
 */
package com.taldano.android.starfast.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.jakewharton.rxbinding3.view.RxView;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.DialogSecretPhoneConfirmBinding;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;

public class SecretPhoneConfirmDialog extends AlertDialog {

    private DialogSecretPhoneConfirmBinding binding;

    private CompositeDisposable disposables;

    private CloseListener closeListener;

    private CancelListener cancelListener;

    public SecretPhoneConfirmDialog(Context context) {
        super(context, R.style.AnimateDialog);
        // The context must be an Activity. The view is added to the window by setContentView in
        // onCreate.
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.dialog_secret_phone_confirm,
                (ViewGroup)((Activity)context).getWindow().getDecorView(),
                false);

        disposables = new CompositeDisposable();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        setCancelable(false);

        Disposable disposable1 = RxView.clicks(binding.cancel).subscribe(this::onCancelClicked);
        disposables.add(disposable1);

        Disposable disposable2 = RxView.clicks(binding.close).subscribe(this::onCloseClicked);
        disposables.add(disposable2);
    }

    /**
     * The callback runs before dismiss, so the dialog is still showing when the listener sees it.
     */
    private void onCancelClicked(Unit result) throws Exception {
        if (null != cancelListener) {
            cancelListener.onCancel();
        }
        dismiss();
    }

    private void onCloseClicked(Unit result) throws Exception {
        if (null != closeListener) {
            closeListener.onClose();
        }
        dismiss();
    }

    /**
     * Returns this for chaining. The listener may also be set after onCreate, because the handlers
     * read the field at click time.
     */
    public SecretPhoneConfirmDialog setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
        return this;
    }

    public SecretPhoneConfirmDialog setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    /**
     * Called when the close button is tapped, before the dialog dismisses.
     */
    public interface CloseListener {
        void onClose();
    }

    /**
     * Called when the cancel button is tapped, before the dialog dismisses.
     */
    public interface CancelListener {
        void onCancel();
    }
}
