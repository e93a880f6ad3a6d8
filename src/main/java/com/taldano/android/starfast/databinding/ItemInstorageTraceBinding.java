package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemInstorageTraceBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvBillCode;
    @NonNull
    public final TextView tvExpressName;
    @NonNull
    public final TextView tvPaidAmount;
    @NonNull
    public final TextView tvPayTime;
    @NonNull
    public final TextView tvTradeStatus;

    protected ItemInstorageTraceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvBillCode
        , TextView tvExpressName
        , TextView tvPaidAmount
        , TextView tvPayTime
        , TextView tvTradeStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvBillCode = tvBillCode;
        this.tvExpressName = tvExpressName;
        this.tvPaidAmount = tvPaidAmount;
        this.tvPayTime = tvPayTime;
        this.tvTradeStatus = tvTradeStatus;
    }
}
