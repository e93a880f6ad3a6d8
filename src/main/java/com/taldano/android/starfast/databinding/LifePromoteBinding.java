package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LifePromoteBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivQrCode;
    @NonNull
    public final TextView tvStoreName;

    protected LifePromoteBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivQrCode
        , TextView tvStoreName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivQrCode = ivQrCode;
        this.tvStoreName = tvStoreName;
    }
}
