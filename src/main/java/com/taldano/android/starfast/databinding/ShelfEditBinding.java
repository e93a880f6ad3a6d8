package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ShelfEditBinding extends ViewDataBinding {
    @NonNull
    public final EditText a;
    @NonNull
    public final TextView b;

    protected ShelfEditBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText a
        , TextView b) {
        super(_bindingComponent, _root, _localFieldCount);
        this.a = a;
        this.b = b;
    }
}
