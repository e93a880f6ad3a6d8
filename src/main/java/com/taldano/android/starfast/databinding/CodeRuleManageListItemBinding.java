package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CodeRuleManageListItemBinding extends ViewDataBinding {
    @NonNull
    public final View a;
    @NonNull
    public final View b;
    @NonNull
    public final View c;
    @NonNull
    public final CheckBox d;
    @NonNull
    public final CheckBox e;
    @NonNull
    public final TextView f;
    @NonNull
    public final TextView g;

    protected CodeRuleManageListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View a
        , View b
        , View c
        , CheckBox d
        , CheckBox e
        , TextView f
        , TextView g) {
        super(_bindingComponent, _root, _localFieldCount);
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }
}
