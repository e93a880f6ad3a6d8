package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class UpdateBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvVersion;
    @NonNull
    public final TextView tvCheck;
    @NonNull
    public final TextView tvExplain;

    protected UpdateBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvVersion
        , TextView tvCheck
        , TextView tvExplain) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvVersion = tvVersion;
        this.tvCheck = tvCheck;
        this.tvExplain = tvExplain;
    }
}
