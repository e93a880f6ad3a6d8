package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityNotifyDetailBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvBillCode;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final RecyclerView recyclerView;

    protected ActivityNotifyDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvBillCode
        , TextView tvPhone
        , RecyclerView recyclerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvBillCode = tvBillCode;
        this.tvPhone = tvPhone;
        this.recyclerView = recyclerView;
    }
}
