package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ListPopItemBinding extends ViewDataBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final TextView tvText;

    protected ListPopItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View divider
        , TextView tvText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.tvText = tvText;
    }
}
