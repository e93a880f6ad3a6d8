package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CourierDialogItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivExpand;
    @NonNull
    public final ImageView ivSelect;
    @NonNull
    public final LinearLayout layoutCourier;
    @NonNull
    public final LinearLayout layoutExpress;
    @NonNull
    public final TextView tvNamePhone;
    @NonNull
    public final TextView tvNoCourier;

    protected CourierDialogItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivExpand
        , ImageView ivSelect
        , LinearLayout layoutCourier
        , LinearLayout layoutExpress
        , TextView tvNamePhone
        , TextView tvNoCourier) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivExpand = ivExpand;
        this.ivSelect = ivSelect;
        this.layoutCourier = layoutCourier;
        this.layoutExpress = layoutExpress;
        this.tvNamePhone = tvNamePhone;
        this.tvNoCourier = tvNoCourier;
    }
}
