package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class NoCooperateExpressListItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvAdd;

    protected NoCooperateExpressListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvName
        , TextView tvAdd) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvName = tvName;
        this.tvAdd = tvAdd;
    }
}
