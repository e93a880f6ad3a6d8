package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WaybillDetailBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flContainer;
    @NonNull
    public final TextView tvModifyPhone;
    @NonNull
    public final TextView tvResend;
    @NonNull
    public final TextView tvBillCode;
    @NonNull
    public final TextView tvExpressName;
    @NonNull
    public final TextView tvStatus;

    protected WaybillDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout flContainer
        , TextView tvModifyPhone
        , TextView tvResend
        , TextView tvBillCode
        , TextView tvExpressName
        , TextView tvStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flContainer = flContainer;
        this.tvModifyPhone = tvModifyPhone;
        this.tvResend = tvResend;
        this.tvBillCode = tvBillCode;
        this.tvExpressName = tvExpressName;
        this.tvStatus = tvStatus;
    }
}
