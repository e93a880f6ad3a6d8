package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ScanListItemOutBoundBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivExpress;
    @NonNull
    public final TextView tvBillCode;
    @NonNull
    public final TextView tvExpressName;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final TextView tvReceiver;

    protected ScanListItemOutBoundBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivExpress
        , TextView tvBillCode
        , TextView tvExpressName
        , TextView tvPhone
        , TextView tvReceiver) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivExpress = ivExpress;
        this.tvBillCode = tvBillCode;
        this.tvExpressName = tvExpressName;
        this.tvPhone = tvPhone;
        this.tvReceiver = tvReceiver;
    }
}
