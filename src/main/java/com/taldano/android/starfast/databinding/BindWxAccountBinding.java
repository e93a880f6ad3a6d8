package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BindWxAccountBinding extends ViewDataBinding {
    @NonNull
    public final Button btnBind;
    @NonNull
    public final EditText etPassword;
    @NonNull
    public final EditText etUserName;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvTitleHint;

    protected BindWxAccountBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnBind
        , EditText etPassword
        , EditText etUserName
        , TextView tvTitle
        , TextView tvTitleHint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBind = btnBind;
        this.etPassword = etPassword;
        this.etUserName = etUserName;
        this.tvTitle = tvTitle;
        this.tvTitleHint = tvTitleHint;
    }
}
