/*
 * Shows a three-option dialog with cancel and confirm buttons that the back key and outside
 * touches cannot close. Confirm reports the chosen option to the optional TransferMsgListener
 * without closing the dialog. Cancel dismisses and then reports onDismissed.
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
import com.taldano.android.starfast.databinding.DialogSendTransferMsgBinding;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.Unit;

public class SendTransferMsgDialog extends AlertDialog {

    private DialogSendTransferMsgBinding binding;

    private Context context;

    private TransferMsgListener listener;

    private CompositeDisposable disposables;

    public SendTransferMsgDialog(Context context) {
        super(context, R.style.AnimateDialog);
        this.context = context;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_send_transfer_msg,
                (ViewGroup)((Activity)context).getWindow().getDecorView(), false);
        disposables = new CompositeDisposable();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        disposables.add(RxView.clicks(binding.cancel).subscribe(this::onCancelClicked));
        disposables.add(RxView.clicks(binding.confirm).subscribe(this::onConfirmClicked));
    }

    private void onCancelClicked(Unit result) throws Exception {
        // Dismiss comes before the callback, so onDismissed runs once the dialog is already
        // closing.
        dismiss();
        if (null != listener) {
            listener.onDismissed();
        }
    }

    private void onConfirmClicked(Unit result) throws Exception {
        // The second option is checked first, then the first. If neither is checked, including
        // when nothing is selected at all, the third callback fires.
        if (binding.secondOption.isChecked()) {
            if (null != listener) {
                listener.onSecondOption();
            }
        } else if (binding.firstOption.isChecked()) {
            if (null != listener) {
                listener.onFirstOption();
            }
        } else {
            if (null != listener) {
                listener.onThirdOption();
            }
        }
    }

    /**
     * The listener may be null or set at any time, because every handler checks it at click time.
     */
    public void setListener(TransferMsgListener listener) {
        this.listener = listener;
    }

    /**
     * Each confirm tap calls exactly one of the three option methods.
     */
    public interface TransferMsgListener {
        void onFirstOption();
        void onSecondOption();
        void onThirdOption();
        void onDismissed();
    }
}
