package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentRealNameBinding extends ViewDataBinding {
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final Button btnWait;
    @NonNull
    public final ConstraintLayout consHold;
    @NonNull
    public final View deletePhotoHold;
    @NonNull
    public final ImageView ivBackPhoto;
    @NonNull
    public final ImageView ivBackSample;
    @NonNull
    public final ImageView ivFontPhoto;
    @NonNull
    public final ImageView ivFontSample;
    @NonNull
    public final ImageView ivHoldPhoto;
    @NonNull
    public final ImageView ivHoldSample;
    @NonNull
    public final LinearLayout linBottom;
    @NonNull
    public final LinearLayout llReTakePhotoHold;
    @NonNull
    public final View reTakePhotoBack;
    @NonNull
    public final View reTakePhotoFont;
    @NonNull
    public final TextView tvBackLabel;
    @NonNull
    public final TextView tvBackReupload;
    @NonNull
    public final TextView tvCanEmpty;
    @NonNull
    public final TextView tvCertificateFailInfo;
    @NonNull
    public final TextView tvFontLabel;
    @NonNull
    public final TextView tvFontReupload;
    @NonNull
    public final TextView tvHoldLabel;
    @NonNull
    public final TextView tvHoldReupload;
    @NonNull
    public final TextView tvRealNameHint;
    @NonNull
    public final TextView tvTitleLabel;
    @NonNull
    public final View vLine;

    protected FragmentRealNameBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnConfirm
        , Button btnWait
        , ConstraintLayout consHold
        , View deletePhotoHold
        , ImageView ivBackPhoto
        , ImageView ivBackSample
        , ImageView ivFontPhoto
        , ImageView ivFontSample
        , ImageView ivHoldPhoto
        , ImageView ivHoldSample
        , LinearLayout linBottom
        , LinearLayout llReTakePhotoHold
        , View reTakePhotoBack
        , View reTakePhotoFont
        , TextView tvBackLabel
        , TextView tvBackReupload
        , TextView tvCanEmpty
        , TextView tvCertificateFailInfo
        , TextView tvFontLabel
        , TextView tvFontReupload
        , TextView tvHoldLabel
        , TextView tvHoldReupload
        , TextView tvRealNameHint
        , TextView tvTitleLabel
        , View vLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.btnWait = btnWait;
        this.consHold = consHold;
        this.deletePhotoHold = deletePhotoHold;
        this.ivBackPhoto = ivBackPhoto;
        this.ivBackSample = ivBackSample;
        this.ivFontPhoto = ivFontPhoto;
        this.ivFontSample = ivFontSample;
        this.ivHoldPhoto = ivHoldPhoto;
        this.ivHoldSample = ivHoldSample;
        this.linBottom = linBottom;
        this.llReTakePhotoHold = llReTakePhotoHold;
        this.reTakePhotoBack = reTakePhotoBack;
        this.reTakePhotoFont = reTakePhotoFont;
        this.tvBackLabel = tvBackLabel;
        this.tvBackReupload = tvBackReupload;
        this.tvCanEmpty = tvCanEmpty;
        this.tvCertificateFailInfo = tvCertificateFailInfo;
        this.tvFontLabel = tvFontLabel;
        this.tvFontReupload = tvFontReupload;
        this.tvHoldLabel = tvHoldLabel;
        this.tvHoldReupload = tvHoldReupload;
        this.tvRealNameHint = tvRealNameHint;
        this.tvTitleLabel = tvTitleLabel;
        this.vLine = vLine;
    }
}
