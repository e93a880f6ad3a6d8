/*
 * Shows a fixed message with the smsCount value inserted and coloured, plus a confirm button and a
 * close icon. The constructor stores the count and the listener. onCreate inflates the layout,
 * builds the coloured text and puts both click subscriptions into one CompositeDisposable. Confirm
 * calls the listener and then dismisses, close only dismisses, and every dismissal disposes the
 * subscriptions.
 */
package com.taldano.android.starfast.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import androidx.appcompat.app.AlertDialog;

import com.jakewharton.rxbinding3.view.RxView;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.AdSuccessDialogBinding;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.Unit;

public class SignSuccessDialog extends AlertDialog {

    private ConfirmListener listener;
    private String smsCount;
    /**
     * Holds both click subscriptions so that dismiss can release them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public interface ConfirmListener {
        void onConfirm();
    }

    private AdSuccessDialogBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = androidx.databinding.DataBindingUtil.inflate(getLayoutInflater(), R.layout.ad_success_dialog, null, false);
        setContentView(binding.getRoot());
        // smsCount must not be null, because its length sets where the colour ends. For example,
        // "10" colours characters 11 to 13. With SPAN_EXCLUSIVE_INCLUSIVE, text inserted right
        // after the count would take the colour too.
        SpannableStringBuilder style = new SpannableStringBuilder(String.format("恭喜您签到成功！赠送您%s条短信！", smsCount));
        // the count starts after the 11-character prefix
        style.setSpan(new
                        ForegroundColorSpan(getContext().getResources().getColor(R.color.c_f98a2f)),
                11, 11 + smsCount.length()
                , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        binding.tvContent.setText(style);
        disposables.add(RxView.clicks(binding.btnConfirm).subscribe(this::onConfirmClick));
        disposables.add(RxView.clicks(binding.ivClose).subscribe(this::onCloseClick));
    }

    private void onConfirmClick(Unit unit) throws Exception {
        // No null check, so the listener given to the constructor must not be null.
        listener.onConfirm();
        dismiss();
    }

    private void onCloseClick(Unit unit) throws Exception {
        dismiss();
    }

    /**
     * Disposing inside dismiss covers the confirm path, the close path and any outside caller
     * alike.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        disposables.dispose();
    }

    /**
     * Because the constructor is protected, only subclasses and classes in this package can create
     * the dialog.
     */
    protected SignSuccessDialog(Context context, String smsCount, ConfirmListener listener) {
        super(context);
        this.smsCount = smsCount;
        this.listener = listener;
    }

}
