package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AddTemplateActivityBinding extends ViewDataBinding {
    @NonNull
    public final EditText etName;
    @NonNull
    public final EditText etContent;
    @NonNull
    public final Button btnSave;

    protected AddTemplateActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText etName
        , EditText etContent
        , Button btnSave
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etName = etName;
        this.etContent = etContent;
        this.btnSave = btnSave;
    }
}
