package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SearchLocationBinding extends ViewDataBinding {
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final EditText etKeyword;

    protected SearchLocationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnConfirm
        , EditText etKeyword) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.etKeyword = etKeyword;
    }
}
