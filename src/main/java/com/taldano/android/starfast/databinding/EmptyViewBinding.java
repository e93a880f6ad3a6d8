package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class EmptyViewBinding extends ViewDataBinding {
    @NonNull
    public final View emptyView;
    @NonNull
    public final TextView tvEmpty;
    @NonNull
    public final TextView vEmpty;

    protected EmptyViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View emptyView
        , TextView tvEmpty
        , TextView vEmpty) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
        this.tvEmpty = tvEmpty;
        this.vEmpty = vEmpty;
    }
}
