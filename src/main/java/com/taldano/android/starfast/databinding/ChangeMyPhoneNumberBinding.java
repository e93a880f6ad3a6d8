package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ChangeMyPhoneNumberBinding extends ViewDataBinding {
    @NonNull
    public final EditText edtPhone;
    @NonNull
    public final EditText edtCode;
    @NonNull
    public final TextView tvSendCode;
    @NonNull
    public final Button btnConfirm;

    protected ChangeMyPhoneNumberBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText edtPhone
        , EditText edtCode
        , TextView tvSendCode
        , Button btnConfirm) {
        super(_bindingComponent, _root, _localFieldCount);
        this.edtPhone = edtPhone;
        this.edtCode = edtCode;
        this.tvSendCode = tvSendCode;
        this.btnConfirm = btnConfirm;
    }
}
