package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityRealNameNextBinding extends ViewDataBinding {
    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final EditText etIdNumber;
    @NonNull
    public final EditText etName;

    protected ActivityRealNameNextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnSubmit
        , EditText etIdNumber
        , EditText etName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubmit = btnSubmit;
        this.etIdNumber = etIdNumber;
        this.etName = etName;
    }
}
