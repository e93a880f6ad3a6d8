package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ShakeControlBinding extends ViewDataBinding {
    @NonNull
    public final ImageView a;
    @NonNull
    public final View b;
    @NonNull
    public final TextView c;

    protected ShakeControlBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView a
        , View b
        , TextView c) {
        super(_bindingComponent, _root, _localFieldCount);
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
