package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class NumberInputLayoutBinding extends ViewDataBinding {
    @NonNull
    public final Button btnMinus;
    @NonNull
    public final Button btnPlus;
    @NonNull
    public final EditText edtNumber;

    protected NumberInputLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnMinus
        , Button btnPlus
        , EditText edtNumber) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnMinus = btnMinus;
        this.btnPlus = btnPlus;
        this.edtNumber = edtNumber;
    }
}
