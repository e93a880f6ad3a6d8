package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AppointmentScanRateBinding extends ViewDataBinding {
    @NonNull
    public final Button btnOrderQrCode;
    @NonNull
    public final LinearLayout layoutBottom;
    @NonNull
    public final LinearLayout layoutSaveFee;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvDateTitle;
    @NonNull
    public final TextView tvDays30ScanRate;
    @NonNull
    public final TextView tvDays7ScanRate;
    @NonNull
    public final TextView tvPassDesc;
    @NonNull
    public final TextView tvSaveFee;
    @NonNull
    public final TextView tvTodayScanRate;

    protected AppointmentScanRateBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnOrderQrCode
        , LinearLayout layoutBottom
        , LinearLayout layoutSaveFee
        , RecyclerView recyclerView
        , TextView tvDateTitle
        , TextView tvDays30ScanRate
        , TextView tvDays7ScanRate
        , TextView tvPassDesc
        , TextView tvSaveFee
        , TextView tvTodayScanRate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnOrderQrCode = btnOrderQrCode;
        this.layoutBottom = layoutBottom;
        this.layoutSaveFee = layoutSaveFee;
        this.recyclerView = recyclerView;
        this.tvDateTitle = tvDateTitle;
        this.tvDays30ScanRate = tvDays30ScanRate;
        this.tvDays7ScanRate = tvDays7ScanRate;
        this.tvPassDesc = tvPassDesc;
        this.tvSaveFee = tvSaveFee;
        this.tvTodayScanRate = tvTodayScanRate;
    }
}
