package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RegisterLaiquBinding extends ViewDataBinding {
    @NonNull
    public final Button btnRegister;
    @NonNull
    public final Button btnScan;
    @NonNull
    public final EditText etAddress;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final EditText etSiteName;

    protected RegisterLaiquBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnRegister
        , Button btnScan
        , EditText etAddress
        , EditText etPhone
        , EditText etSiteName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRegister = btnRegister;
        this.btnScan = btnScan;
        this.etAddress = etAddress;
        this.etPhone = etPhone;
        this.etSiteName = etSiteName;
    }
}
