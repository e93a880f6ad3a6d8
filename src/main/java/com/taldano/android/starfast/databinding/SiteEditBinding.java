package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SiteEditBinding extends ViewDataBinding {
    @NonNull
    public final View a;
    @NonNull
    public final EditText b;
    @NonNull
    public final EditText c;
    @NonNull
    public final TextView d;
    @NonNull
    public final EditText e;
    @NonNull
    public final TextView g;
    @NonNull
    public final TextView h;
    @NonNull
    public final TextView i;
    @NonNull
    public final View j;
    @NonNull
    public final TextView l;
    @NonNull
    public final TextView m;
    @NonNull
    public final TextView n;
    @NonNull
    public final TextView o;

    protected SiteEditBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View a
        , EditText b
        , EditText c
        , TextView d
        , EditText e
        , TextView g
        , TextView h
        , TextView i
        , View j
        , TextView l
        , TextView m
        , TextView n
        , TextView o) {
        super(_bindingComponent, _root, _localFieldCount);
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
    }
}
