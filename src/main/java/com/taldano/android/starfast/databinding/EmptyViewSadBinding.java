package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class EmptyViewSadBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvEmpty;
    @NonNull
    public final TextView tvEmptyTip;

    protected EmptyViewSadBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvEmpty
        , TextView tvEmptyTip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvEmpty = tvEmpty;
        this.tvEmptyTip = tvEmptyTip;
    }
}
