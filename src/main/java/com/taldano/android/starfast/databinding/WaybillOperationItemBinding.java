package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WaybillOperationItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvOperation;

    protected WaybillOperationItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvOperation) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvOperation = tvOperation;
    }
}
