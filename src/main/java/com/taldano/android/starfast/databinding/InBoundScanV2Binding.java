package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.ixvoro.android.zview.camera.CameraView;
import com.taldano.android.starfast.widget.scan.LaiquScanLine;
import com.selmerex.android.widget.recognize.widget.VoiceLineView;

public abstract class InBoundScanV2Binding extends ViewDataBinding {
    @NonNull
    public final Button btnOk;
    @NonNull
    public final TextView btnSpeak;
    @NonNull
    public final CameraView cameraView;
    @NonNull
    public final LaiquScanLine captureLine;
    @NonNull
    public final LaiquScanLine captureLineOCR;
    @NonNull
    public final AppCompatCheckBox cbOCRDefault;
    @NonNull
    public final ConstraintLayout clOCRLayer;
    @NonNull
    public final FrameLayout flManualAdd;
    @NonNull
    public final ImageView ivDelete;
    @NonNull
    public final ImageView ivExpLogo;
    @NonNull
    public final ImageView ivPressIcon;
    @NonNull
    public final ImageView ivScanIcon;
    @NonNull
    public final ImageView ivShelfArrow;
    @NonNull
    public final LinearLayout linSpeak;
    @NonNull
    public final LinearLayout llBlueTooth;
    @NonNull
    public final LinearLayout llCount;
    @NonNull
    public final LinearLayout llExpressInfo;
    @NonNull
    public final LinearLayout llFixedPhone;
    @NonNull
    public final LinearLayout llOCROption;
    @NonNull
    public final LinearLayout llOCRScanBorder;
    @NonNull
    public final RelativeLayout llPrintResult;
    @NonNull
    public final LinearLayout llScanBorder;
    @NonNull
    public final LinearLayout llScanHint;
    @NonNull
    public final LinearLayout llSelectExp;
    @NonNull
    public final LinearLayout llShelfInfo;
    @NonNull
    public final LinearLayout llUIView;
    @NonNull
    public final RelativeLayout rlManualAdd;
    @NonNull
    public final LinearLayout rlScanResult;
    @NonNull
    public final TextView text1;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvAutoTakePhoto;
    @NonNull
    public final TextView tvBillCode;
    @NonNull
    public final TextView tvBluetooth;
    @NonNull
    public final TextView tvCaptureTip;
    @NonNull
    public final TextView tvConnected;
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final TextView tvExpressName;
    @NonNull
    public final TextView tvFixedPhone;
    @NonNull
    public final RelativeLayout tvLaiSaoPlaceHolder;
    @NonNull
    public final TextView tvManualAdd;
    @NonNull
    public final TextView tvPrintResult;
    @NonNull
    public final TextView tvReprint;
    @NonNull
    public final TextView tvScanHint;
    @NonNull
    public final TextView tvShelfName;
    @NonNull
    public final TextView tvShelfNum;
    @NonNull
    public final LinearLayout vBottom;
    @NonNull
    public final View vDivider;
    @NonNull
    public final View vEmptyLayer;
    @NonNull
    public final View vResultPlaceHolderBottom;
    @NonNull
    public final View vScanMock;
    @NonNull
    public final View vSpace;
    @NonNull
    public final VoiceLineView voicLine;

    protected InBoundScanV2Binding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnOk
        , TextView btnSpeak
        , CameraView cameraView
        , LaiquScanLine captureLine
        , LaiquScanLine captureLineOCR
        , AppCompatCheckBox cbOCRDefault
        , ConstraintLayout clOCRLayer
        , FrameLayout flManualAdd
        , ImageView ivDelete
        , ImageView ivExpLogo
        , ImageView ivPressIcon
        , ImageView ivScanIcon
        , ImageView ivShelfArrow
        , LinearLayout linSpeak
        , LinearLayout llBlueTooth
        , LinearLayout llCount
        , LinearLayout llExpressInfo
        , LinearLayout llFixedPhone
        , LinearLayout llOCROption
        , LinearLayout llOCRScanBorder
        , RelativeLayout llPrintResult
        , LinearLayout llScanBorder
        , LinearLayout llScanHint
        , LinearLayout llSelectExp
        , LinearLayout llShelfInfo
        , LinearLayout llUIView
        , RelativeLayout rlManualAdd
        , LinearLayout rlScanResult
        , TextView text1
        , Toolbar toolbar
        , TextView tvAutoTakePhoto
        , TextView tvBillCode
        , TextView tvBluetooth
        , TextView tvCaptureTip
        , TextView tvConnected
        , TextView tvCount
        , TextView tvExpressName
        , TextView tvFixedPhone
        , RelativeLayout tvLaiSaoPlaceHolder
        , TextView tvManualAdd
        , TextView tvPrintResult
        , TextView tvReprint
        , TextView tvScanHint
        , TextView tvShelfName
        , TextView tvShelfNum
        , LinearLayout vBottom
        , View vDivider
        , View vEmptyLayer
        , View vResultPlaceHolderBottom
        , View vScanMock
        , View vSpace
        , VoiceLineView voicLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnOk = btnOk;
        this.btnSpeak = btnSpeak;
        this.cameraView = cameraView;
        this.captureLine = captureLine;
        this.captureLineOCR = captureLineOCR;
        this.cbOCRDefault = cbOCRDefault;
        this.clOCRLayer = clOCRLayer;
        this.flManualAdd = flManualAdd;
        this.ivDelete = ivDelete;
        this.ivExpLogo = ivExpLogo;
        this.ivPressIcon = ivPressIcon;
        this.ivScanIcon = ivScanIcon;
        this.ivShelfArrow = ivShelfArrow;
        this.linSpeak = linSpeak;
        this.llBlueTooth = llBlueTooth;
        this.llCount = llCount;
        this.llExpressInfo = llExpressInfo;
        this.llFixedPhone = llFixedPhone;
        this.llOCROption = llOCROption;
        this.llOCRScanBorder = llOCRScanBorder;
        this.llPrintResult = llPrintResult;
        this.llScanBorder = llScanBorder;
        this.llScanHint = llScanHint;
        this.llSelectExp = llSelectExp;
        this.llShelfInfo = llShelfInfo;
        this.llUIView = llUIView;
        this.rlManualAdd = rlManualAdd;
        this.rlScanResult = rlScanResult;
        this.text1 = text1;
        this.toolbar = toolbar;
        this.tvAutoTakePhoto = tvAutoTakePhoto;
        this.tvBillCode = tvBillCode;
        this.tvBluetooth = tvBluetooth;
        this.tvCaptureTip = tvCaptureTip;
        this.tvConnected = tvConnected;
        this.tvCount = tvCount;
        this.tvExpressName = tvExpressName;
        this.tvFixedPhone = tvFixedPhone;
        this.tvLaiSaoPlaceHolder = tvLaiSaoPlaceHolder;
        this.tvManualAdd = tvManualAdd;
        this.tvPrintResult = tvPrintResult;
        this.tvReprint = tvReprint;
        this.tvScanHint = tvScanHint;
        this.tvShelfName = tvShelfName;
        this.tvShelfNum = tvShelfNum;
        this.vBottom = vBottom;
        this.vDivider = vDivider;
        this.vEmptyLayer = vEmptyLayer;
        this.vResultPlaceHolderBottom = vResultPlaceHolderBottom;
        this.vScanMock = vScanMock;
        this.vSpace = vSpace;
        this.voicLine = voicLine;
    }
}
