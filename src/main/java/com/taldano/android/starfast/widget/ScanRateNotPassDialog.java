/*
 * Shows a popup with an image and an optional button image, both loaded by Glide from the Content
 * given to setContent; the back key and outside touches cannot cancel it. The button image opens
 * content.detailUrl through the web route, the not-show view opens a URL taken from string
 * resources, and close only dismisses. Both navigations are posted 15 ms after dismiss on the
 * current thread's looper. dismiss drops the click subscriptions after the window is removed.
 */
package com.taldano.android.starfast.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.ixvoro.android.route.Router;
import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding3.view.RxView;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.databinding.DialogHomePopupBinding;
import com.taldano.android.starfast.model.response.AppointmentScanRateResModel;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.Unit;

public class ScanRateNotPassDialog extends AlertDialog {

    private Context context;

    private DialogHomePopupBinding binding;

    private AppointmentScanRateResModel.PopupStrategy.Content content;

    private CompositeDisposable disposables;

    /**
     * Construct an dialog.
     *
     * @param context context
     */
    public ScanRateNotPassDialog(Context context) {
        super(context, R.style.AnimateDialog);
        this.context = context;
        // The context must be an Activity. The view is attached later by setContentView in
        // onCreate.
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.dialog_home_popup,
                (ViewGroup)((Activity)context).getWindow().getDecorView(),
                false);

        disposables = new CompositeDisposable();
    }

    /**
     * Must be called before the first show, because onCreate reads content without a null check.
     */
    public ScanRateNotPassDialog setContent(AppointmentScanRateResModel.PopupStrategy.Content content) {
        this.content = content;
        return this;
    }

    /**
     * Returns this so that setup can be chained, e.g. new
     * ScanRateNotPassDialog(activity).setContent(c).setDismissCallback(l).show().
     */
    public ScanRateNotPassDialog setDismissCallback(OnDismissListener dismissListener) {
        setOnDismissListener(dismissListener);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        binding.notShow.setVisibility(View.VISIBLE);

        Glide.with(context).load(content.imageUrl).into(binding.image);

        // A null or empty buttonUrl hides the button image, so the detail tap cannot happen.
        if (TextUtils.isEmpty(content.buttonUrl)) {
            binding.buttonImage.setVisibility(View.GONE);
        } else {
            binding.buttonImage.setVisibility(View.VISIBLE);
            Glide.with(context).load(content.buttonUrl).into(binding.buttonImage);
        }

        disposables.add(RxView.clicks(binding.buttonImage).subscribe(this::onDetailClicked));
        disposables.add(RxView.clicks(binding.notShow).subscribe(this::onCloseClicked));
        disposables.add(RxView.clicks(binding.close).subscribe(this::onDismissClicked));
    }

    private void onDetailClicked(Unit result) throws Exception {
        // With no detail URL the tap is ignored and the dialog stays open.
        if (TextUtils.isEmpty(content.detailUrl)) {
            return;
        }
        dismiss();
        // new Handler() binds to the calling thread's looper, which here is the main thread that
        // delivers the clicks.
        new Handler().postDelayed(this::openDetailUrl, 15);
    }

    private void openDetailUrl() {
        Router.build("/web/BestWebActivity").withString("url", content.detailUrl).navigation();
    }

    private void onCloseClicked(Unit result) throws Exception {
        dismiss();
        new Handler().postDelayed(this::openNotShowUrl, 15);
    }

    private void openNotShowUrl() {
        Router.build("/web/BestWebActivity").withString("url", context.getResources().getString(R.string.scan_rate_popup_not_show_url)).navigation();
    }

    private void onDismissClicked(Unit result) throws Exception {
        dismiss();
    }

    @Override
    public void dismiss() {
        // Subscriptions are disposed after super.dismiss, so clicks stop being handled once the
        // window is gone.
        super.dismiss();
        disposables.dispose();
    }
}
