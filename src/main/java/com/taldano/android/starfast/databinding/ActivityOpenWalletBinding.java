package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityOpenWalletBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvOpen;

    protected ActivityOpenWalletBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvOpen) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvOpen = tvOpen;
    }
}
