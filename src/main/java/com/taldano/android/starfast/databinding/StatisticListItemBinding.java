package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class StatisticListItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvDay;
    @NonNull
    public final TextView tvPickupCount;
    @NonNull
    public final TextView tvStoreCount;

    protected StatisticListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvDay
        , TextView tvPickupCount
        , TextView tvStoreCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvDay = tvDay;
        this.tvPickupCount = tvPickupCount;
        this.tvStoreCount = tvStoreCount;
    }
}
