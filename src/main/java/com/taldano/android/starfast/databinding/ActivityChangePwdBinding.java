package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityChangePwdBinding extends ViewDataBinding {
    @NonNull
    public final EditText etConfirmPwd;
    @NonNull
    public final EditText etNewPwd;
    @NonNull
    public final EditText etOldPwd;
    @NonNull
    public final LinearLayout llOldPwd;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvForgetPwd;

    protected ActivityChangePwdBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText etConfirmPwd
        , EditText etNewPwd
        , EditText etOldPwd
        , LinearLayout llOldPwd
        , TextView tvConfirm
        , TextView tvForgetPwd) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etConfirmPwd = etConfirmPwd;
        this.etNewPwd = etNewPwd;
        this.etOldPwd = etOldPwd;
        this.llOldPwd = llOldPwd;
        this.tvConfirm = tvConfirm;
        this.tvForgetPwd = tvForgetPwd;
    }
}
