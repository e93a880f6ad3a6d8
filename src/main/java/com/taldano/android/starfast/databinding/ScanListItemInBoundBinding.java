package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ScanListItemInBoundBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout actionLayout;
    @NonNull
    public final LinearLayout deleteLayout;
    @NonNull
    public final LinearLayout extraLayout;
    @NonNull
    public final ImageView ivDelete;
    @NonNull
    public final ImageView ivExpressIcon;
    @NonNull
    public final ImageView ivExpressLogo;
    @NonNull
    public final LinearLayout layoutReceiverInfo;
    @NonNull
    public final LinearLayout layoutTags;
    @NonNull
    public final LinearLayout llDelete;
    @NonNull
    public final LinearLayout llExtra;
    @NonNull
    public final LinearLayout optionLayout;
    @NonNull
    public final TextView tvBillCode;
    @NonNull
    public final TextView tvExtra;
    @NonNull
    public final TextView tvPhoneMissing;
    @NonNull
    public final TextView tvReceiverName;
    @NonNull
    public final TextView tvReceiverPhone;
    @NonNull
    public final TextView tvScanStatus;
    @NonNull
    public final TextView tvScanTime;
    @NonNull
    public final TextView tvShelfCode;
    @NonNull
    public final TextView tvStatus;

    protected ScanListItemInBoundBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout actionLayout
        , LinearLayout deleteLayout
        , LinearLayout extraLayout
        , ImageView ivDelete
        , ImageView ivExpressIcon
        , ImageView ivExpressLogo
        , LinearLayout layoutReceiverInfo
        , LinearLayout layoutTags
        , LinearLayout llDelete
        , LinearLayout llExtra
        , LinearLayout optionLayout
        , TextView tvBillCode
        , TextView tvExtra
        , TextView tvPhoneMissing
        , TextView tvReceiverName
        , TextView tvReceiverPhone
        , TextView tvScanStatus
        , TextView tvScanTime
        , TextView tvShelfCode
        , TextView tvStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionLayout = actionLayout;
        this.deleteLayout = deleteLayout;
        this.extraLayout = extraLayout;
        this.ivDelete = ivDelete;
        this.ivExpressIcon = ivExpressIcon;
        this.ivExpressLogo = ivExpressLogo;
        this.layoutReceiverInfo = layoutReceiverInfo;
        this.layoutTags = layoutTags;
        this.llDelete = llDelete;
        this.llExtra = llExtra;
        this.optionLayout = optionLayout;
        this.tvBillCode = tvBillCode;
        this.tvExtra = tvExtra;
        this.tvPhoneMissing = tvPhoneMissing;
        this.tvReceiverName = tvReceiverName;
        this.tvReceiverPhone = tvReceiverPhone;
        this.tvScanStatus = tvScanStatus;
        this.tvScanTime = tvScanTime;
        this.tvShelfCode = tvShelfCode;
        this.tvStatus = tvStatus;
    }
}
