package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.ixvoro.android.zview.camera.CameraView;
import com.taldano.android.starfast.widget.scan.LaiquScanLine;

public abstract class CameraCertificateBinding extends ViewDataBinding {
    @NonNull
    public final View UILandscape;
    @NonNull
    public final View UIPortrait;
    @NonNull
    public final Button btnTakePhoto;
    @NonNull
    public final CameraView cameraView;
    @NonNull
    public final LaiquScanLine captureLine;
    @NonNull
    public final ConstraintLayout clController;
    @NonNull
    public final ConstraintLayout clPreview;
    @NonNull
    public final ConstraintLayout clPreviewCenter;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivChangeCamera;
    @NonNull
    public final ImageView ivIdBack;
    @NonNull
    public final ImageView ivIdFront;
    @NonNull
    public final ImageView ivLight;
    @NonNull
    public final ImageView ivPreviewPhoto;
    @NonNull
    public final ImageView ivSelectAlbum;
    @NonNull
    public final Toolbar toolbarPortrait;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvLandscapeHint;
    @NonNull
    public final TextView tvOk;
    @NonNull
    public final TextView tvPortraitHint;
    @NonNull
    public final View vBottom;

    protected CameraCertificateBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View UILandscape
        , View UIPortrait
        , Button btnTakePhoto
        , CameraView cameraView
        , LaiquScanLine captureLine
        , ConstraintLayout clController
        , ConstraintLayout clPreview
        , ConstraintLayout clPreviewCenter
        , ImageView ivBack
        , ImageView ivChangeCamera
        , ImageView ivIdBack
        , ImageView ivIdFront
        , ImageView ivLight
        , ImageView ivPreviewPhoto
        , ImageView ivSelectAlbum
        , Toolbar toolbarPortrait
        , TextView tvCancel
        , TextView tvLandscapeHint
        , TextView tvOk
        , TextView tvPortraitHint
        , View vBottom) {
        super(_bindingComponent, _root, _localFieldCount);
        this.UILandscape = UILandscape;
        this.UIPortrait = UIPortrait;
        this.btnTakePhoto = btnTakePhoto;
        this.cameraView = cameraView;
        this.captureLine = captureLine;
        this.clController = clController;
        this.clPreview = clPreview;
        this.clPreviewCenter = clPreviewCenter;
        this.ivBack = ivBack;
        this.ivChangeCamera = ivChangeCamera;
        this.ivIdBack = ivIdBack;
        this.ivIdFront = ivIdFront;
        this.ivLight = ivLight;
        this.ivPreviewPhoto = ivPreviewPhoto;
        this.ivSelectAlbum = ivSelectAlbum;
        this.toolbarPortrait = toolbarPortrait;
        this.tvCancel = tvCancel;
        this.tvLandscapeHint = tvLandscapeHint;
        this.tvOk = tvOk;
        this.tvPortraitHint = tvPortraitHint;
        this.vBottom = vBottom;
    }
}
