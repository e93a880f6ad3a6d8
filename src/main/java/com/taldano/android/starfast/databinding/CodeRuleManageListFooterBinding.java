package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CodeRuleManageListFooterBinding extends ViewDataBinding {
    @NonNull
    public final ImageView a;
    @NonNull
    public final TextView c;

    protected CodeRuleManageListFooterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView a
        , TextView c) {
        super(_bindingComponent, _root, _localFieldCount);
        this.a = a;
        this.c = c;
    }
}
