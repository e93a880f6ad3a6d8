package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class UserAddStep2Binding extends ViewDataBinding {
    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final EditText etPassword;
    @NonNull
    public final EditText etPasswordConfirm;

    protected UserAddStep2Binding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnSubmit
        , EditText etPassword
        , EditText etPasswordConfirm) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubmit = btnSubmit;
        this.etPassword = etPassword;
        this.etPasswordConfirm = etPasswordConfirm;
    }
}
