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

public abstract class WaybillPhotoSingleBinding extends ViewDataBinding {
    @NonNull
    public final Button btnTakePhoto;
    @NonNull
    public final CameraView cameraView;
    @NonNull
    public final ConstraintLayout clPreview;
    @NonNull
    public final ImageView ivPreviewPhoto;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvBillInfo;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvHint;
    @NonNull
    public final TextView tvOk;

    protected WaybillPhotoSingleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnTakePhoto
        , CameraView cameraView
        , ConstraintLayout clPreview
        , ImageView ivPreviewPhoto
        , Toolbar toolbar
        , TextView tvBillInfo
        , TextView tvCancel
        , TextView tvHint
        , TextView tvOk) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnTakePhoto = btnTakePhoto;
        this.cameraView = cameraView;
        this.clPreview = clPreview;
        this.ivPreviewPhoto = ivPreviewPhoto;
        this.toolbar = toolbar;
        this.tvBillInfo = tvBillInfo;
        this.tvCancel = tvCancel;
        this.tvHint = tvHint;
        this.tvOk = tvOk;
    }
}
