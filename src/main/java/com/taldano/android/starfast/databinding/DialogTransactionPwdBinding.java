package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.taldano.android.starfast.widget.SmsEditText;

public abstract class DialogTransactionPwdBinding extends ViewDataBinding {
    @NonNull
    public final SmsEditText smsEditText;
    @NonNull
    public final TextView tvForgetPwd;

    protected DialogTransactionPwdBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SmsEditText smsEditText
        , TextView tvForgetPwd) {
        super(_bindingComponent, _root, _localFieldCount);
        this.smsEditText = smsEditText;
        this.tvForgetPwd = tvForgetPwd;
    }
}
