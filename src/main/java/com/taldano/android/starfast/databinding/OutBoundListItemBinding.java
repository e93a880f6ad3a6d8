package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class OutBoundListItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvBillCode;
    @NonNull
    public final TextView tvExpressName;
    @NonNull
    public final TextView tvGoodsNumber;

    protected OutBoundListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvBillCode
        , TextView tvExpressName
        , TextView tvGoodsNumber) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvBillCode = tvBillCode;
        this.tvExpressName = tvExpressName;
        this.tvGoodsNumber = tvGoodsNumber;
    }
}
