package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import com.google.android.flexbox.FlexboxLayout;

public abstract class InBoundListItemBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardView;
    @NonNull
    public final FrameLayout flReceiver;
    @NonNull
    public final FlexboxLayout flexbox;
    @NonNull
    public final FlexboxLayout flexboxIntercept;
    @NonNull
    public final ImageView ivArrow;
    @NonNull
    public final ImageView ivCanSendWX;
    @NonNull
    public final ImageView ivExpLogo;
    @NonNull
    public final ImageView ivNewCustomer;
    @NonNull
    public final ImageView ivRadio;
    @NonNull
    public final RelativeLayout rlContent;
    @NonNull
    public final RelativeLayout rlReceiverDetail;
    @NonNull
    public final TextView tvBillCode;
    @NonNull
    public final TextView tvNoReceiverHint;
    @NonNull
    public final TextView tvProblemType;
    @NonNull
    public final TextView tvReceiver;
    @NonNull
    public final TextView tvReceiverPhone;
    @NonNull
    public final TextView tvShelf;

    protected InBoundListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardView cardView
        , FrameLayout flReceiver
        , FlexboxLayout flexbox
        , FlexboxLayout flexboxIntercept
        , ImageView ivArrow
        , ImageView ivCanSendWX
        , ImageView ivExpLogo
        , ImageView ivNewCustomer
        , ImageView ivRadio
        , RelativeLayout rlContent
        , RelativeLayout rlReceiverDetail
        , TextView tvBillCode
        , TextView tvNoReceiverHint
        , TextView tvProblemType
        , TextView tvReceiver
        , TextView tvReceiverPhone
        , TextView tvShelf) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.flReceiver = flReceiver;
        this.flexbox = flexbox;
        this.flexboxIntercept = flexboxIntercept;
        this.ivArrow = ivArrow;
        this.ivCanSendWX = ivCanSendWX;
        this.ivExpLogo = ivExpLogo;
        this.ivNewCustomer = ivNewCustomer;
        this.ivRadio = ivRadio;
        this.rlContent = rlContent;
        this.rlReceiverDetail = rlReceiverDetail;
        this.tvBillCode = tvBillCode;
        this.tvNoReceiverHint = tvNoReceiverHint;
        this.tvProblemType = tvProblemType;
        this.tvReceiver = tvReceiver;
        this.tvReceiverPhone = tvReceiverPhone;
        this.tvShelf = tvShelf;
    }
}
