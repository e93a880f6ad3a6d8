package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.tabs.TabLayout;

public abstract class OutBoundManualBinding extends ViewDataBinding {
    @NonNull
    public final View b;
    @NonNull
    public final TextView c;
    @NonNull
    public final TabLayout e;
    @NonNull
    public final Toolbar f;
    @NonNull
    public final View h;
    @NonNull
    public final TextView i;
    @NonNull
    public final View j;

    protected OutBoundManualBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View b
        , TextView c
        , TabLayout e
        , Toolbar f
        , View h
        , TextView i
        , View j) {
        super(_bindingComponent, _root, _localFieldCount);
        this.b = b;
        this.c = c;
        this.e = e;
        this.f = f;
        this.h = h;
        this.i = i;
        this.j = j;
    }
}
