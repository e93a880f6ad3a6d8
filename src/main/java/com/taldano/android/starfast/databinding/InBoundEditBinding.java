package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.google.android.flexbox.FlexboxLayout;
import com.selmerex.android.widget.recognize.widget.VoiceLineView;

public abstract class InBoundEditBinding extends ViewDataBinding {
    @NonNull
    public final Button btnCall;
    @NonNull
    public final Button btnDelete;
    @NonNull
    public final Button btnInbound;
    @NonNull
    public final Button btnOCR;
    @NonNull
    public final Button btnOK;
    @NonNull
    public final Button btnReceiverInfo;
    @NonNull
    public final Button btnSpeakPress;
    @NonNull
    public final ImageView btnVirtualCall;
    @NonNull
    public final ConstraintLayout clInboundPhoto;
    @NonNull
    public final ConstraintLayout clTakePhotoBottom;
    @NonNull
    public final ConstraintLayout clTakePhotoTop;
    @NonNull
    public final ConstraintLayout clVirtualTag;
    @NonNull
    public final LinearLayout cosVirtualNum;
    @NonNull
    public final EditText etBillCode;
    @NonNull
    public final EditText etReceiver;
    @NonNull
    public final EditText etReceiverPhone;
    @NonNull
    public final EditText etShelfNum;
    @NonNull
    public final EditText etVirtualNum;
    @NonNull
    public final EditText etVirtualNumCommon;
    @NonNull
    public final EditText etVirtualSubNum;
    @NonNull
    public final FlexboxLayout flexbox;
    @NonNull
    public final FlexboxLayout flexboxIntercept;
    @NonNull
    public final ImageView ivClearVirtualNum;
    @NonNull
    public final ImageView ivClearVirtualNumCommon;
    @NonNull
    public final ImageView ivClearVirtualSub;
    @NonNull
    public final ImageView ivClearWhole;
    @NonNull
    public final ImageView ivCustomerEdit;
    @NonNull
    public final ImageView ivExpLogo;
    @NonNull
    public final ImageView ivInboundPhoto;
    @NonNull
    public final ImageView ivOCRResult;
    @NonNull
    public final LinearLayout linLastDianlian;
    @NonNull
    public final LinearLayout linSpeak;
    @NonNull
    public final LinearLayout llBasicInfo;
    @NonNull
    public final LinearLayout llCourier;
    @NonNull
    public final ConstraintLayout llCustomerTag;
    @NonNull
    public final RelativeLayout rlExpress;
    @NonNull
    public final RelativeLayout rlTagTitle;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView tvBillCodeHint;
    @NonNull
    public final TextView tvBillCodeLabel;
    @NonNull
    public final TextView tvCourier;
    @NonNull
    public final TextView tvDianlianState;
    @NonNull
    public final TextView tvDianlianStateVirtual;
    @NonNull
    public final TextView tvExpress;
    @NonNull
    public final TextView tvExpressLabel;
    @NonNull
    public final TextView tvLastDianlianDate;
    @NonNull
    public final TextView tvLastDianlianDateVirtual;
    @NonNull
    public final TextView tvLastDianlianLable;
    @NonNull
    public final TextView tvLastDianlianVirtualLabel;
    @NonNull
    public final TextView tvPhotoDelete;
    @NonNull
    public final TextView tvReceiverPhoneLabel;
    @NonNull
    public final TextView tvShelfName;
    @NonNull
    public final TextView tvShelfNumLabel;
    @NonNull
    public final TextView tvTakePhoto;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvVirtualLabel;
    @NonNull
    public final TextView vLine;
    @NonNull
    public final View vLineVirtual;
    @NonNull
    public final ViewVirtualTagBinding virtualTag;
    @NonNull
    public final VoiceLineView voicLine;

    protected InBoundEditBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnCall
        , Button btnDelete
        , Button btnInbound
        , Button btnOCR
        , Button btnOK
        , Button btnReceiverInfo
        , Button btnSpeakPress
        , ImageView btnVirtualCall
        , ConstraintLayout clInboundPhoto
        , ConstraintLayout clTakePhotoBottom
        , ConstraintLayout clTakePhotoTop
        , ConstraintLayout clVirtualTag
        , LinearLayout cosVirtualNum
        , EditText etBillCode
        , EditText etReceiver
        , EditText etReceiverPhone
        , EditText etShelfNum
        , EditText etVirtualNum
        , EditText etVirtualNumCommon
        , EditText etVirtualSubNum
        , FlexboxLayout flexbox
        , FlexboxLayout flexboxIntercept
        , ImageView ivClearVirtualNum
        , ImageView ivClearVirtualNumCommon
        , ImageView ivClearVirtualSub
        , ImageView ivClearWhole
        , ImageView ivCustomerEdit
        , ImageView ivExpLogo
        , ImageView ivInboundPhoto
        , ImageView ivOCRResult
        , LinearLayout linLastDianlian
        , LinearLayout linSpeak
        , LinearLayout llBasicInfo
        , LinearLayout llCourier
        , ConstraintLayout llCustomerTag
        , RelativeLayout rlExpress
        , RelativeLayout rlTagTitle
        , ScrollView scrollView
        , TextView tvBillCodeHint
        , TextView tvBillCodeLabel
        , TextView tvCourier
        , TextView tvDianlianState
        , TextView tvDianlianStateVirtual
        , TextView tvExpress
        , TextView tvExpressLabel
        , TextView tvLastDianlianDate
        , TextView tvLastDianlianDateVirtual
        , TextView tvLastDianlianLable
        , TextView tvLastDianlianVirtualLabel
        , TextView tvPhotoDelete
        , TextView tvReceiverPhoneLabel
        , TextView tvShelfName
        , TextView tvShelfNumLabel
        , TextView tvTakePhoto
        , TextView tvTitle
        , TextView tvVirtualLabel
        , TextView vLine
        , View vLineVirtual
        , ViewVirtualTagBinding virtualTag
        , VoiceLineView voicLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCall = btnCall;
        this.btnDelete = btnDelete;
        this.btnInbound = btnInbound;
        this.btnOCR = btnOCR;
        this.btnOK = btnOK;
        this.btnReceiverInfo = btnReceiverInfo;
        this.btnSpeakPress = btnSpeakPress;
        this.btnVirtualCall = btnVirtualCall;
        this.clInboundPhoto = clInboundPhoto;
        this.clTakePhotoBottom = clTakePhotoBottom;
        this.clTakePhotoTop = clTakePhotoTop;
        this.clVirtualTag = clVirtualTag;
        this.cosVirtualNum = cosVirtualNum;
        this.etBillCode = etBillCode;
        this.etReceiver = etReceiver;
        this.etReceiverPhone = etReceiverPhone;
        this.etShelfNum = etShelfNum;
        this.etVirtualNum = etVirtualNum;
        this.etVirtualNumCommon = etVirtualNumCommon;
        this.etVirtualSubNum = etVirtualSubNum;
        this.flexbox = flexbox;
        this.flexboxIntercept = flexboxIntercept;
        this.ivClearVirtualNum = ivClearVirtualNum;
        this.ivClearVirtualNumCommon = ivClearVirtualNumCommon;
        this.ivClearVirtualSub = ivClearVirtualSub;
        this.ivClearWhole = ivClearWhole;
        this.ivCustomerEdit = ivCustomerEdit;
        this.ivExpLogo = ivExpLogo;
        this.ivInboundPhoto = ivInboundPhoto;
        this.ivOCRResult = ivOCRResult;
        this.linLastDianlian = linLastDianlian;
        this.linSpeak = linSpeak;
        this.llBasicInfo = llBasicInfo;
        this.llCourier = llCourier;
        this.llCustomerTag = llCustomerTag;
        this.rlExpress = rlExpress;
        this.rlTagTitle = rlTagTitle;
        this.scrollView = scrollView;
        this.tvBillCodeHint = tvBillCodeHint;
        this.tvBillCodeLabel = tvBillCodeLabel;
        this.tvCourier = tvCourier;
        this.tvDianlianState = tvDianlianState;
        this.tvDianlianStateVirtual = tvDianlianStateVirtual;
        this.tvExpress = tvExpress;
        this.tvExpressLabel = tvExpressLabel;
        this.tvLastDianlianDate = tvLastDianlianDate;
        this.tvLastDianlianDateVirtual = tvLastDianlianDateVirtual;
        this.tvLastDianlianLable = tvLastDianlianLable;
        this.tvLastDianlianVirtualLabel = tvLastDianlianVirtualLabel;
        this.tvPhotoDelete = tvPhotoDelete;
        this.tvReceiverPhoneLabel = tvReceiverPhoneLabel;
        this.tvShelfName = tvShelfName;
        this.tvShelfNumLabel = tvShelfNumLabel;
        this.tvTakePhoto = tvTakePhoto;
        this.tvTitle = tvTitle;
        this.tvVirtualLabel = tvVirtualLabel;
        this.vLine = vLine;
        this.vLineVirtual = vLineVirtual;
        this.virtualTag = virtualTag;
        this.voicLine = voicLine;
    }
}
