package com.taldano.android.starfast.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SettingBinding extends ViewDataBinding {
    @NonNull
    public final View a;
    @NonNull
    public final View b;
    @NonNull
    public final View e;
    @NonNull
    public final View f;
    @NonNull
    public final View g;
    @NonNull
    public final View h;
    @NonNull
    public final View i;
    @NonNull
    public final View j;
    @NonNull
    public final View k;
    @NonNull
    public final View l;
    @NonNull
    public final View m;

    protected SettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View a
        , View b
        , View e
        , View f
        , View g
        , View h
        , View i
        , View j
        , View k
        , View l
        , View m) {
        super(_bindingComponent, _root, _localFieldCount);
        this.a = a;
        this.b = b;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
    }
}
