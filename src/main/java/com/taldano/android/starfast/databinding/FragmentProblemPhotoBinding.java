package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import com.ixvoro.android.zview.camera.CameraView;

public abstract class FragmentProblemPhotoBinding extends ViewDataBinding {
    @NonNull
    public final Button btnComplete;
    @NonNull
    public final Button btnTakePhoto;
    @NonNull
    public final CameraView cameraView;
    @NonNull
    public final ImageView ivPhotoMode;
    @NonNull
    public final ImageView ivResultPhoto;
    @NonNull
    public final LinearLayout layoutAutoMode;
    @NonNull
    public final LinearLayout layoutResult;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvPhotoMode;
    @NonNull
    public final TextView tvProblemDescription;
    @NonNull
    public final TextView tvProblemType;
    @NonNull
    public final TextView tvResultBillCode;
    @NonNull
    public final TextView tvResultType;
    @NonNull
    public final TextView tvSwitchTab;

    protected FragmentProblemPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnComplete
        , Button btnTakePhoto
        , CameraView cameraView
        , ImageView ivPhotoMode
        , ImageView ivResultPhoto
        , LinearLayout layoutAutoMode
        , LinearLayout layoutResult
        , Toolbar toolbar
        , TextView tvPhotoMode
        , TextView tvProblemDescription
        , TextView tvProblemType
        , TextView tvResultBillCode
        , TextView tvResultType
        , TextView tvSwitchTab) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnComplete = btnComplete;
        this.btnTakePhoto = btnTakePhoto;
        this.cameraView = cameraView;
        this.ivPhotoMode = ivPhotoMode;
        this.ivResultPhoto = ivResultPhoto;
        this.layoutAutoMode = layoutAutoMode;
        this.layoutResult = layoutResult;
        this.toolbar = toolbar;
        this.tvPhotoMode = tvPhotoMode;
        this.tvProblemDescription = tvProblemDescription;
        this.tvProblemType = tvProblemType;
        this.tvResultBillCode = tvResultBillCode;
        this.tvResultType = tvResultType;
        this.tvSwitchTab = tvSwitchTab;
    }
}
