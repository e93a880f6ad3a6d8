package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CommHistoryItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvBillCode;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvTime;

    protected CommHistoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvBillCode
        , TextView tvPhone
        , TextView tvContent
        , TextView tvStatus
        , TextView tvTime
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvBillCode = tvBillCode;
        this.tvPhone = tvPhone;
        this.tvContent = tvContent;
        this.tvStatus = tvStatus;
        this.tvTime = tvTime;
    }
}
