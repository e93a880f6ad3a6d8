package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewHomeFunctionItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView functionName;

    protected ViewHomeFunctionItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView functionName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.functionName = functionName;
    }
}
