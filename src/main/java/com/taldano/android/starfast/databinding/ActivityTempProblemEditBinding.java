package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityTempProblemEditBinding extends ViewDataBinding {
    @NonNull
    public final EditText a;
    @NonNull
    public final EditText b;
    @NonNull
    public final TextView c;

    protected ActivityTempProblemEditBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText a
        , EditText b
        , TextView c) {
        super(_bindingComponent, _root, _localFieldCount);
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
