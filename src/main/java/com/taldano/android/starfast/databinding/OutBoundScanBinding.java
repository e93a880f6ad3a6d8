package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.ixvoro.android.zview.camera.CameraView;

public abstract class OutBoundScanBinding extends ViewDataBinding {
    @NonNull
    public final CameraView cameraView;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final LinearLayout resultLayout;
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final View scanOverlay;
    @NonNull
    public final TextView tabOne;
    @NonNull
    public final TextView tabTwo;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvBluetoothStatus;
    @NonNull
    public final TextView tvOutboundCount;
    @NonNull
    public final TextView tvRelated;
    @NonNull
    public final TextView tvScanTip;

    protected OutBoundScanBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CameraView cameraView
        , ImageView ivBack
        , LinearLayout resultLayout
        , RecyclerView rvList
        , View scanOverlay
        , TextView tabOne
        , TextView tabTwo
        , Toolbar toolbar
        , TextView tvBluetoothStatus
        , TextView tvOutboundCount
        , TextView tvRelated
        , TextView tvScanTip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cameraView = cameraView;
        this.ivBack = ivBack;
        this.resultLayout = resultLayout;
        this.rvList = rvList;
        this.scanOverlay = scanOverlay;
        this.tabOne = tabOne;
        this.tabTwo = tabTwo;
        this.toolbar = toolbar;
        this.tvBluetoothStatus = tvBluetoothStatus;
        this.tvOutboundCount = tvOutboundCount;
        this.tvRelated = tvRelated;
        this.tvScanTip = tvScanTip;
    }
}
