package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CustomerEditBinding extends ViewDataBinding {
    @NonNull
    public final Button btnSave;
    @NonNull
    public final EditText etName;
    @NonNull
    public final EditText etRemark;

    protected CustomerEditBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnSave
        , EditText etName
        , EditText etRemark) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSave = btnSave;
        this.etName = etName;
        this.etRemark = etRemark;
    }
}
