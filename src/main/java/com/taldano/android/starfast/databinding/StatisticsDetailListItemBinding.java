package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class StatisticsDetailListItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvExpressName;
    @NonNull
    public final TextView tvPickupCount;
    @NonNull
    public final TextView tvStoreCount;

    protected StatisticsDetailListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvExpressName
        , TextView tvPickupCount
        , TextView tvStoreCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvExpressName = tvExpressName;
        this.tvPickupCount = tvPickupCount;
        this.tvStoreCount = tvStoreCount;
    }
}
