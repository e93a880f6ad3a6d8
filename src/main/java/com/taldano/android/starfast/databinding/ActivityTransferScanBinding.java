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

public abstract class ActivityTransferScanBinding extends ViewDataBinding {
    @NonNull
    public final View bluetoothTipView;
    @NonNull
    public final Button btnAddShelf;
    @NonNull
    public final Button btnNext;
    @NonNull
    public final LinearLayout cameraLayout;
    @NonNull
    public final CameraView cameraView;
    @NonNull
    public final LinearLayout extraLayout;
    @NonNull
    public final LaiquScanLine finderView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvBluetoothStatus;
    @NonNull
    public final TextView tvScanCount;
    @NonNull
    public final TextView tvScanResult;
    @NonNull
    public final TextView tvShelfName;

    protected ActivityTransferScanBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View bluetoothTipView
        , Button btnAddShelf
        , Button btnNext
        , LinearLayout cameraLayout
        , CameraView cameraView
        , LinearLayout extraLayout
        , LaiquScanLine finderView
        , RecyclerView recyclerView
        , TextView tvBluetoothStatus
        , TextView tvScanCount
        , TextView tvScanResult
        , TextView tvShelfName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bluetoothTipView = bluetoothTipView;
        this.btnAddShelf = btnAddShelf;
        this.btnNext = btnNext;
        this.cameraLayout = cameraLayout;
        this.cameraView = cameraView;
        this.extraLayout = extraLayout;
        this.finderView = finderView;
        this.recyclerView = recyclerView;
        this.tvBluetoothStatus = tvBluetoothStatus;
        this.tvScanCount = tvScanCount;
        this.tvScanResult = tvScanResult;
        this.tvShelfName = tvShelfName;
    }
}
