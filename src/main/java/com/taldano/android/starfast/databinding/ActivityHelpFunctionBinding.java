package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityHelpFunctionBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvDispatch;
    @NonNull
    public final TextView tvDispatchStatus;

    protected ActivityHelpFunctionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvDispatch
        , TextView tvDispatchStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvDispatch = tvDispatch;
        this.tvDispatchStatus = tvDispatchStatus;
    }
}
