package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityQrcodeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivQrCode;
    @NonNull
    public final TextView tvExpressNames;

    protected ActivityQrcodeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivQrCode
        , TextView tvExpressNames) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivQrCode = ivQrCode;
        this.tvExpressNames = tvExpressNames;
    }
}
