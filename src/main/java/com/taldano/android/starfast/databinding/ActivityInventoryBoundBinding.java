package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.ixvoro.android.zview.camera.CameraView;
import com.taldano.android.starfast.widget.scan.LaiquScanLine;

public abstract class ActivityInventoryBoundBinding extends ViewDataBinding {
    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final CameraView cameraView;
    @NonNull
    public final LinearLayout layoutBillCode;
    @NonNull
    public final LinearLayout layoutCamera;
    @NonNull
    public final RecyclerView rvScanList;
    @NonNull
    public final LaiquScanLine scanView;
    @NonNull
    public final TextView tvBluetoothStatus;
    @NonNull
    public final TextView tvBluetoothTip;
    @NonNull
    public final TextView tvScanCount;
    @NonNull
    public final TextView tvScanTip;
    @NonNull
    public final TextView tvShelves;

    protected ActivityInventoryBoundBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnSubmit
        , CameraView cameraView
        , LinearLayout layoutBillCode
        , LinearLayout layoutCamera
        , RecyclerView rvScanList
        , LaiquScanLine scanView
        , TextView tvBluetoothStatus
        , TextView tvBluetoothTip
        , TextView tvScanCount
        , TextView tvScanTip
        , TextView tvShelves) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubmit = btnSubmit;
        this.cameraView = cameraView;
        this.layoutBillCode = layoutBillCode;
        this.layoutCamera = layoutCamera;
        this.rvScanList = rvScanList;
        this.scanView = scanView;
        this.tvBluetoothStatus = tvBluetoothStatus;
        this.tvBluetoothTip = tvBluetoothTip;
        this.tvScanCount = tvScanCount;
        this.tvScanTip = tvScanTip;
        this.tvShelves = tvShelves;
    }
}
