package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TagUpdateBinding extends ViewDataBinding {
    @NonNull
    public final Button btnSave;
    @NonNull
    public final EditText etTagName;

    protected TagUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnSave
        , EditText etTagName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSave = btnSave;
        this.etTagName = etTagName;
    }
}
