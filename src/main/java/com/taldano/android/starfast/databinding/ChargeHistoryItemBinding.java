package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ChargeHistoryItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvFee;

    protected ChargeHistoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvName
        , TextView tvStatus
        , TextView tvTime
        , TextView tvFee
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvName = tvName;
        this.tvStatus = tvStatus;
        this.tvTime = tvTime;
        this.tvFee = tvFee;
    }
}
