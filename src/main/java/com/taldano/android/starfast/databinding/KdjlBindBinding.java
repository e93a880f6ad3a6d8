package com.taldano.android.starfast.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.ixvoro.android.zview.camera.CameraView;
import com.taldano.android.starfast.widget.scan.LaiquScanLine;

public abstract class KdjlBindBinding extends ViewDataBinding {
    @NonNull
    public final CameraView cameraView;
    @NonNull
    public final View mallEntry;
    @NonNull
    public final LaiquScanLine scanLine;

    protected KdjlBindBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CameraView cameraView
        , View mallEntry
        , LaiquScanLine scanLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cameraView = cameraView;
        this.mallEntry = mallEntry;
        this.scanLine = scanLine;
    }
}
