package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LaiQuMaCustomInfoBinding extends ViewDataBinding {
    @NonNull
    public final EditText a;
    @NonNull
    public final View b;
    @NonNull
    public final View c;
    @NonNull
    public final View d;

    protected LaiQuMaCustomInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText a
        , View b
        , View c
        , View d) {
        super(_bindingComponent, _root, _localFieldCount);
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
