/*
 * Shows a tip that offers to open the change-phone-number screen. Neither back nor an outside
 * touch closes it. Cancel just closes. Confirm opens that screen through the router with an empty
 * number and mode 1, then closes. Every dismiss first writes 1 to SpConfig, so the tip counts as
 * seen whichever button was pressed.
 */
package com.taldano.android.starfast.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.databinding.DialogYunhuPhoneCallTipsBinding;

import io.reactivex.disposables.Disposable;
import kotlin.Unit;

public class YunhuCallPhoneTipsDialog extends AlertDialog {

    private Context context;

    private DialogYunhuPhoneCallTipsBinding binding;

    private io.reactivex.disposables.CompositeDisposable disposables;

    public YunhuCallPhoneTipsDialog(Context context) {
        super(context, R.style.AnimateDialog);

        // Inflated against the activity's decor view, so the context must be an Activity.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.dialog_yunhu_phone_call_tips, (ViewGroup) ((Activity) context).getWindow().getDecorView(), false);

        this.context = context;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        setCancelable(false);

        Disposable cancelDispose = com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnCancel).subscribe(this::onCancelClicked);
        disposables.add(cancelDispose);
        Disposable confirmDispose = com.jakewharton.rxbinding3.view.RxView.clicks(binding.btnConfirm).subscribe(this::onConfirmClicked);
        disposables.add(confirmDispose);
    }

    private void onCancelClicked(Unit unit) throws Exception {
        dismiss();
    }

    private void onConfirmClicked(Unit unit) throws Exception {
        // Navigation is requested first, so the flag in dismiss is written after the new screen
        // has been requested.
        Router.build("/my/setting/ChangeMyPhoneNumberActivity")
                .withString("my_phone_setting_phone_num", "")
                .withInt("my_phone_setting", 1)
                .navigation();
        dismiss();
    }

    @Override
    public void dismiss() {
        // Covers both buttons, since each handler ends in dismiss.
        SpConfig.getInstance().setYunhuPhoneCallTips(1);
        super.dismiss();
    }
}
