/*
 * Lets the user edit a phone number in a non-cancelable dialog and reports submit, close and an
 * extra action through PhoneDialogListener. The constructor inflates the layout against the
 * activity's decor view. The builder-style setters then fill originalPhone, hintText and required
 * before show triggers onCreate. originalPhone is the baseline: closing while the field holds a
 * different value asks for confirmation first. Submitting validates the number unless the field is
 * empty and not required. The listener receives the dialog itself and decides when to dismiss it.
 */
package com.taldano.android.starfast.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.jakewharton.rxbinding3.view.RxView;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.permission.PhoneUtils;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.databinding.ViewSingleModifyPhoneBinding;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;

public class SingleModifyPhoneDialog extends AlertDialog {

    private ViewSingleModifyPhoneBinding binding;
    private Context context;
    private String originalPhone, hintText;
    private CompositeDisposable disposables;
    private PhoneDialogListener listener;
    /**
     * Defaults to true, which shows btnExtra and rejects an empty number on submit.
     */
    private boolean required = true;

    /**
     * context is cast to Activity, so any other Context type throws ClassCastException here. The
     * decor view only supplies layout parameters, since attachToParent is false.
     */
    public SingleModifyPhoneDialog(@NonNull Context context, PhoneDialogListener listener) {
        super(context, R.style.AnimateDialog);
        this.context = context;
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.view_single_modify_phone,
                (ViewGroup) ((Activity) context).getWindow().getDecorView(),
                false);
        this.listener = listener;
        disposables = new CompositeDisposable();

    }

    public SingleModifyPhoneDialog setHintText(String hintText) {
        this.hintText = hintText;
        return this;
    }

    public SingleModifyPhoneDialog setOriginalPhone(String originalPhone) {
        this.originalPhone = originalPhone;
        return this;
    }

    public SingleModifyPhoneDialog setRequired(boolean required) {
        this.required = required;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setRawInputType brings up a numeric keyboard without changing how the text itself is
        // displayed.
        binding.etPhone.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // allow the soft keyboard to appear inside the dialog
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setContentView(binding.getRoot());
        // Back presses still close the dialog, because onBackPressed is overridden below.
        setCancelable(false);

        // Values set before show are applied here, with the cursor placed at the end; for an
        // 11-digit number it sits at position 11.
        if (!TextUtils.isEmpty(originalPhone)) {
            binding.etPhone.setText(originalPhone);
            binding.etPhone.setSelection(originalPhone.length());
        }
        if (!TextUtils.isEmpty(hintText))
            binding.tvHint.setText(hintText);
        if (required)
            binding.btnExtra.setVisibility(View.VISIBLE);
        else
            binding.btnExtra.setVisibility(View.GONE);

        // throttleFirst keeps the first click and drops the rest for 300 ms, so a quick double tap
        // opens the discard alert only once. observeOn returns the throttled clicks to the main
        // thread before any view is touched.
        Disposable saveDisposable = RxView.clicks(binding.btnCancel)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSaveClick);
        disposables.add(saveDisposable);
        disposables.add(RxView.clicks(binding.btnConfirm).subscribe(this::onSubmitClick));
        disposables.add(RxView.clicks(binding.btnExtra).subscribe(this::onExtraClick));
    }

    private void onSaveClick(Unit unit) throws Exception {
        // Compares the String with the Editable's characters. A null originalPhone against an
        // empty field counts as changed, so the alert appears.
        if (!TextUtils.equals(originalPhone, binding.etPhone.getText())) {
            new AlertDialog.Builder(context)
                    .setMessage("手机号未保存，确认取消？")
                    .setPositiveButton("确认", this::onDiscardConfirmed)
                    .setNegativeButton("取消", null)
                    .show();
        } else {
            listener.onClose();
            dismiss();
        }
    }

    /**
     * Runs when the discard alert's positive button is pressed. The negative button has no handler
     * and leaves this dialog open.
     */
    private void onDiscardConfirmed(DialogInterface dialog, int which) {
        listener.onClose();
        dismiss();
    }

    private void onSubmitClick(Unit unit) throws Exception {
        String phone = binding.etPhone.getText().toString();
        // An empty field skips validation only when required is false. For example, with required
        // true and "", the empty-number toast is shown and the method returns without calling the
        // listener.
        if (TextUtils.isEmpty(phone) && !required) {
            listener.onSubmit(phone, this);
        } else {
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.show("请输入手机号");
                return;
            }
            if (!PhoneUtils.isPhoneNumber(phone)) {
                ToastUtils.show("手机号不符合规则");
                return;
            }

            // The dialog is passed along and not dismissed here, so closing it after a valid
            // number is left to the listener.
            listener.onSubmit(phone, this);
        }
    }

    private void onExtraClick(Unit unit) throws Exception {
        listener.onExtra();
    }

    /**
     * Closes without calling onClose and without the unsaved-change check that btnCancel performs.
     */
    @Override
    public void onBackPressed() {
        dismiss();
    }

    @Override
    public void show() {
        // Calling show on a dialog that is already visible does nothing.
        if (isShowing())
            return;
        super.show();
    }

    public interface PhoneDialogListener {
        void onSubmit(String phone, SingleModifyPhoneDialog dialog);

        void onClose();

        void onExtra();
    }

    /**
     * A value becomes originalPhone only when none was set before, so later calls change the field
     * without moving the baseline. phone must not be null, because its length places the cursor.
     */
    public void setPhone(String phone) {
        if (originalPhone == null)
            originalPhone = phone;
        binding.etPhone.setText(phone);
        binding.etPhone.setSelection(phone.length());
    }

}
