package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityGuoguoStatusBinding extends ViewDataBinding {
    @NonNull
    public final ImageView a;
    @NonNull
    public final View b;
    @NonNull
    public final RecyclerView c;

    protected ActivityGuoguoStatusBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView a
        , View b
        , RecyclerView c) {
        super(_bindingComponent, _root, _localFieldCount);
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
