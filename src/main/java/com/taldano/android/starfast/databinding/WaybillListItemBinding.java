package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WaybillListItemBinding extends ViewDataBinding {
    @NonNull
    public final Button btnOutbound;
    @NonNull
    public final Button btnPickup;
    @NonNull
    public final ImageView ivExpress;
    @NonNull
    public final ImageView ivExpressIcon;
    @NonNull
    public final ImageView ivExpressLogo;
    @NonNull
    public final ViewSignNotPickUpTagBinding layoutSignNotPickup;
    @NonNull
    public final ViewVirtualTagBinding layoutVirtualTag;
    @NonNull
    public final LinearLayout llCallInfo;
    @NonNull
    public final LinearLayout llTags;
    @NonNull
    public final TextView tvBillCode;
    @NonNull
    public final TextView tvCallStatus;
    @NonNull
    public final TextView tvCallTime;
    @NonNull
    public final TextView tvCancelSign;
    @NonNull
    public final TextView tvException;
    @NonNull
    public final TextView tvGoodsNumber;
    @NonNull
    public final TextView tvInstorageDays;
    @NonNull
    public final TextView tvInstorageTime;
    @NonNull
    public final TextView tvMessageStatus;
    @NonNull
    public final TextView tvMore;
    @NonNull
    public final TextView tvOperateTime;
    @NonNull
    public final TextView tvPhoto;
    @NonNull
    public final TextView tvPhotoOutbound;
    @NonNull
    public final TextView tvPhotoPickup;
    @NonNull
    public final TextView tvProblem;
    @NonNull
    public final TextView tvReceiverName;
    @NonNull
    public final TextView tvReceiverPhone;
    @NonNull
    public final TextView tvReject;
    @NonNull
    public final TextView tvRejectOutbound;
    @NonNull
    public final TextView tvRemark;
    @NonNull
    public final TextView tvResult;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvUpdateTime;

    protected WaybillListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnOutbound
        , Button btnPickup
        , ImageView ivExpress
        , ImageView ivExpressIcon
        , ImageView ivExpressLogo
        , ViewSignNotPickUpTagBinding layoutSignNotPickup
        , ViewVirtualTagBinding layoutVirtualTag
        , LinearLayout llCallInfo
        , LinearLayout llTags
        , TextView tvBillCode
        , TextView tvCallStatus
        , TextView tvCallTime
        , TextView tvCancelSign
        , TextView tvException
        , TextView tvGoodsNumber
        , TextView tvInstorageDays
        , TextView tvInstorageTime
        , TextView tvMessageStatus
        , TextView tvMore
        , TextView tvOperateTime
        , TextView tvPhoto
        , TextView tvPhotoOutbound
        , TextView tvPhotoPickup
        , TextView tvProblem
        , TextView tvReceiverName
        , TextView tvReceiverPhone
        , TextView tvReject
        , TextView tvRejectOutbound
        , TextView tvRemark
        , TextView tvResult
        , TextView tvStatus
        , TextView tvUpdateTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnOutbound = btnOutbound;
        this.btnPickup = btnPickup;
        this.ivExpress = ivExpress;
        this.ivExpressIcon = ivExpressIcon;
        this.ivExpressLogo = ivExpressLogo;
        this.layoutSignNotPickup = layoutSignNotPickup;
        this.layoutVirtualTag = layoutVirtualTag;
        this.llCallInfo = llCallInfo;
        this.llTags = llTags;
        this.tvBillCode = tvBillCode;
        this.tvCallStatus = tvCallStatus;
        this.tvCallTime = tvCallTime;
        this.tvCancelSign = tvCancelSign;
        this.tvException = tvException;
        this.tvGoodsNumber = tvGoodsNumber;
        this.tvInstorageDays = tvInstorageDays;
        this.tvInstorageTime = tvInstorageTime;
        this.tvMessageStatus = tvMessageStatus;
        this.tvMore = tvMore;
        this.tvOperateTime = tvOperateTime;
        this.tvPhoto = tvPhoto;
        this.tvPhotoOutbound = tvPhotoOutbound;
        this.tvPhotoPickup = tvPhotoPickup;
        this.tvProblem = tvProblem;
        this.tvReceiverName = tvReceiverName;
        this.tvReceiverPhone = tvReceiverPhone;
        this.tvReject = tvReject;
        this.tvRejectOutbound = tvRejectOutbound;
        this.tvRemark = tvRemark;
        this.tvResult = tvResult;
        this.tvStatus = tvStatus;
        this.tvUpdateTime = tvUpdateTime;
    }
}
