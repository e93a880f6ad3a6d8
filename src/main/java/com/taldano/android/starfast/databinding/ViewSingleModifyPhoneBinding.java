package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewSingleModifyPhoneBinding extends ViewDataBinding {
    @NonNull
    public final Button btnCancel;
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final Button btnExtra;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final TextView tvHint;

    protected ViewSingleModifyPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnCancel
        , Button btnConfirm
        , Button btnExtra
        , EditText etPhone
        , TextView tvHint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.btnExtra = btnExtra;
        this.etPhone = etPhone;
        this.tvHint = tvHint;
    }
}
