package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.google.android.flexbox.FlexboxLayout;

public abstract class WaybillRemindListItemBinding extends ViewDataBinding {
    @NonNull
    public final Button btnEdit;
    @NonNull
    public final FlexboxLayout flexTags;
    @NonNull
    public final ImageView ivExpressLogo;
    @NonNull
    public final ImageView ivSelect;
    @NonNull
    public final LinearLayout layoutExtra;
    @NonNull
    public final LinearLayout layoutFail;
    @NonNull
    public final LinearLayout layoutNotifyInfo;
    @NonNull
    public final LinearLayout layoutNotifyType;
    @NonNull
    public final LinearLayout layoutOperation;
    @NonNull
    public final LinearLayout layoutReceiver;
    @NonNull
    public final LinearLayout layoutSelect;
    @NonNull
    public final ViewSignNotPickUpTagBinding layoutSignNotPickup;
    @NonNull
    public final LinearLayout llTags;
    @NonNull
    public final TextView tvBillCode;
    @NonNull
    public final TextView tvExpressBill;
    @NonNull
    public final TextView tvExtraStatus;
    @NonNull
    public final TextView tvFailReason;
    @NonNull
    public final TextView tvFillPhone;
    @NonNull
    public final TextView tvGoodsNumber;
    @NonNull
    public final TextView tvInstorageDays;
    @NonNull
    public final TextView tvInstorageTime;
    @NonNull
    public final TextView tvNotifyType;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final TextView tvPhoneMissing;
    @NonNull
    public final TextView tvPrecost;
    @NonNull
    public final TextView tvReceiverName;
    @NonNull
    public final TextView tvReceiverPhone;
    @NonNull
    public final TextView tvRemark;
    @NonNull
    public final TextView tvShelf;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvUnnotified;

    protected WaybillRemindListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnEdit
        , FlexboxLayout flexTags
        , ImageView ivExpressLogo
        , ImageView ivSelect
        , LinearLayout layoutExtra
        , LinearLayout layoutFail
        , LinearLayout layoutNotifyInfo
        , LinearLayout layoutNotifyType
        , LinearLayout layoutOperation
        , LinearLayout layoutReceiver
        , LinearLayout layoutSelect
        , ViewSignNotPickUpTagBinding layoutSignNotPickup
        , LinearLayout llTags
        , TextView tvBillCode
        , TextView tvExpressBill
        , TextView tvExtraStatus
        , TextView tvFailReason
        , TextView tvFillPhone
        , TextView tvGoodsNumber
        , TextView tvInstorageDays
        , TextView tvInstorageTime
        , TextView tvNotifyType
        , TextView tvPhone
        , TextView tvPhoneMissing
        , TextView tvPrecost
        , TextView tvReceiverName
        , TextView tvReceiverPhone
        , TextView tvRemark
        , TextView tvShelf
        , TextView tvStatus
        , TextView tvUnnotified) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnEdit = btnEdit;
        this.flexTags = flexTags;
        this.ivExpressLogo = ivExpressLogo;
        this.ivSelect = ivSelect;
        this.layoutExtra = layoutExtra;
        this.layoutFail = layoutFail;
        this.layoutNotifyInfo = layoutNotifyInfo;
        this.layoutNotifyType = layoutNotifyType;
        this.layoutOperation = layoutOperation;
        this.layoutReceiver = layoutReceiver;
        this.layoutSelect = layoutSelect;
        this.layoutSignNotPickup = layoutSignNotPickup;
        this.llTags = llTags;
        this.tvBillCode = tvBillCode;
        this.tvExpressBill = tvExpressBill;
        this.tvExtraStatus = tvExtraStatus;
        this.tvFailReason = tvFailReason;
        this.tvFillPhone = tvFillPhone;
        this.tvGoodsNumber = tvGoodsNumber;
        this.tvInstorageDays = tvInstorageDays;
        this.tvInstorageTime = tvInstorageTime;
        this.tvNotifyType = tvNotifyType;
        this.tvPhone = tvPhone;
        this.tvPhoneMissing = tvPhoneMissing;
        this.tvPrecost = tvPrecost;
        this.tvReceiverName = tvReceiverName;
        this.tvReceiverPhone = tvReceiverPhone;
        this.tvRemark = tvRemark;
        this.tvShelf = tvShelf;
        this.tvStatus = tvStatus;
        this.tvUnnotified = tvUnnotified;
    }
}
