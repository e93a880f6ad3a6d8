package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class UserAddStep1Binding extends ViewDataBinding {
    @NonNull
    public final Button btnNext;
    @NonNull
    public final LinearLayout codeLayout;
    @NonNull
    public final EditText etCode;
    @NonNull
    public final EditText etMobile;
    @NonNull
    public final EditText etName;
    @NonNull
    public final TextView tvGetCode;

    protected UserAddStep1Binding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnNext
        , LinearLayout codeLayout
        , EditText etCode
        , EditText etMobile
        , EditText etName
        , TextView tvGetCode) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNext = btnNext;
        this.codeLayout = codeLayout;
        this.etCode = etCode;
        this.etMobile = etMobile;
        this.etName = etName;
        this.tvGetCode = tvGetCode;
    }
}
