package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BindTwinkleBinding extends ViewDataBinding {
    @NonNull
    public final Button btnBind;
    @NonNull
    public final EditText etPassword;
    @NonNull
    public final EditText etProviderCode;
    @NonNull
    public final EditText etUserName;

    protected BindTwinkleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnBind
        , EditText etPassword
        , EditText etProviderCode
        , EditText etUserName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBind = btnBind;
        this.etPassword = etPassword;
        this.etProviderCode = etProviderCode;
        this.etUserName = etUserName;
    }
}
