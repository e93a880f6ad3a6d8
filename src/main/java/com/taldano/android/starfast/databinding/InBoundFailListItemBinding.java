package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class InBoundFailListItemBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardView;
    @NonNull
    public final ImageView ivArrow;
    @NonNull
    public final ImageView ivExpLogo;
    @NonNull
    public final ImageView ivNewCustomer;
    @NonNull
    public final ImageView ivRadio;
    @NonNull
    public final TextView tvBillCode;
    @NonNull
    public final TextView tvErrorHint;
    @NonNull
    public final TextView tvErrorMsg;

    protected InBoundFailListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardView cardView
        , ImageView ivArrow
        , ImageView ivExpLogo
        , ImageView ivNewCustomer
        , ImageView ivRadio
        , TextView tvBillCode
        , TextView tvErrorHint
        , TextView tvErrorMsg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.ivArrow = ivArrow;
        this.ivExpLogo = ivExpLogo;
        this.ivNewCustomer = ivNewCustomer;
        this.ivRadio = ivRadio;
        this.tvBillCode = tvBillCode;
        this.tvErrorHint = tvErrorHint;
        this.tvErrorMsg = tvErrorMsg;
    }
}
