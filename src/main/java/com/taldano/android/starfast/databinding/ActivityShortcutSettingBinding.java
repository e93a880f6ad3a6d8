package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityShortcutSettingBinding extends ViewDataBinding {
    @NonNull
    public final View a;
    @NonNull
    public final View b;
    @NonNull
    public final View c;
    @NonNull
    public final ImageView d;
    @NonNull
    public final ImageView e;
    @NonNull
    public final View f;
    @NonNull
    public final View g;
    @NonNull
    public final View h;
    @NonNull
    public final View i;
    @NonNull
    public final ImageView j;
    @NonNull
    public final TextView k;
    @NonNull
    public final TextView l;

    protected ActivityShortcutSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View a
        , View b
        , View c
        , ImageView d
        , ImageView e
        , View f
        , View g
        , View h
        , View i
        , ImageView j
        , TextView k
        , TextView l) {
        super(_bindingComponent, _root, _localFieldCount);
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
    }
}
