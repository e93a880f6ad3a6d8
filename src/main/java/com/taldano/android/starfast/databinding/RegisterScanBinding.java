package com.taldano.android.starfast.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.ixvoro.android.zview.camera.CameraView;

public abstract class RegisterScanBinding extends ViewDataBinding {
    @NonNull
    public final CameraView cameraView;

    protected RegisterScanBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CameraView cameraView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cameraView = cameraView;
    }
}
