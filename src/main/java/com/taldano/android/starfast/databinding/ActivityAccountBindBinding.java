package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityAccountBindBinding extends ViewDataBinding {
    @NonNull
    public final Button btnBind;
    @NonNull
    public final Button btnScan;
    @NonNull
    public final EditText etEmployeeCode;
    @NonNull
    public final EditText etPassword;
    @NonNull
    public final TextView tvEmployeeName;

    protected ActivityAccountBindBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnBind
        , Button btnScan
        , EditText etEmployeeCode
        , EditText etPassword
        , TextView tvEmployeeName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBind = btnBind;
        this.btnScan = btnScan;
        this.etEmployeeCode = etEmployeeCode;
        this.etPassword = etPassword;
        this.tvEmployeeName = tvEmployeeName;
    }
}
