package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemWalletTraceBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvPaidAmount;
    @NonNull
    public final TextView tvPayTime;
    @NonNull
    public final TextView tvTradeStatus;
    @NonNull
    public final TextView tvTradeType;

    protected ItemWalletTraceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvContent
        , TextView tvPaidAmount
        , TextView tvPayTime
        , TextView tvTradeStatus
        , TextView tvTradeType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvContent = tvContent;
        this.tvPaidAmount = tvPaidAmount;
        this.tvPayTime = tvPayTime;
        this.tvTradeStatus = tvTradeStatus;
        this.tvTradeType = tvTradeType;
    }
}
