package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ErrorViewBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvRetry;

    protected ErrorViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvRetry) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvRetry = tvRetry;
    }
}
