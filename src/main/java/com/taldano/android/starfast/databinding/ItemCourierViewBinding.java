package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemCourierViewBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout feeContainer;
    @NonNull
    public final TextView tvCancelCooperation;
    @NonNull
    public final TextView tvCooperationTime;
    @NonNull
    public final TextView tvCourierName;
    @NonNull
    public final TextView tvMoney;
    @NonNull
    public final TextView tvPhone;

    protected ItemCourierViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout feeContainer
        , TextView tvCancelCooperation
        , TextView tvCooperationTime
        , TextView tvCourierName
        , TextView tvMoney
        , TextView tvPhone) {
        super(_bindingComponent, _root, _localFieldCount);
        this.feeContainer = feeContainer;
        this.tvCancelCooperation = tvCancelCooperation;
        this.tvCooperationTime = tvCooperationTime;
        this.tvCourierName = tvCourierName;
        this.tvMoney = tvMoney;
        this.tvPhone = tvPhone;
    }
}
