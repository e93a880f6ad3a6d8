package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LifeBindBinding extends ViewDataBinding {
    @NonNull
    public final Button btnBind;
    @NonNull
    public final Button btnGetCode;
    @NonNull
    public final EditText etCode;
    @NonNull
    public final EditText etPhone;

    protected LifeBindBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnBind
        , Button btnGetCode
        , EditText etCode
        , EditText etPhone) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBind = btnBind;
        this.btnGetCode = btnGetCode;
        this.etCode = etCode;
        this.etPhone = etPhone;
    }
}
