package com.taldano.android.starfast.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CodeRuleManageBinding extends ViewDataBinding {
    @NonNull
    public final View a;
    @NonNull
    public final RecyclerView b;

    protected CodeRuleManageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View a
        , RecyclerView b) {
        super(_bindingComponent, _root, _localFieldCount);
        this.a = a;
        this.b = b;
    }
}
