package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ShelfPrintBinding extends ViewDataBinding {
    @NonNull
    public final Button btnPrint;
    @NonNull
    public final ConstraintLayout clMyPrinter;
    @NonNull
    public final ImageView ivArrow;
    @NonNull
    public final ImageView ivBarcode;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RelativeLayout rlPrinterHolder;
    @NonNull
    public final TextView tvCommand;
    @NonNull
    public final TextView tvDeviceAddress;
    @NonNull
    public final TextView tvDeviceName;
    @NonNull
    public final TextView tvPaperSize;
    @NonNull
    public final TextView tvShelfName;
    @NonNull
    public final TextView tvStatus;

    protected ShelfPrintBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnPrint
        , ConstraintLayout clMyPrinter
        , ImageView ivArrow
        , ImageView ivBarcode
        , ProgressBar progressBar
        , RelativeLayout rlPrinterHolder
        , TextView tvCommand
        , TextView tvDeviceAddress
        , TextView tvDeviceName
        , TextView tvPaperSize
        , TextView tvShelfName
        , TextView tvStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPrint = btnPrint;
        this.clMyPrinter = clMyPrinter;
        this.ivArrow = ivArrow;
        this.ivBarcode = ivBarcode;
        this.progressBar = progressBar;
        this.rlPrinterHolder = rlPrinterHolder;
        this.tvCommand = tvCommand;
        this.tvDeviceAddress = tvDeviceAddress;
        this.tvDeviceName = tvDeviceName;
        this.tvPaperSize = tvPaperSize;
        this.tvShelfName = tvShelfName;
        this.tvStatus = tvStatus;
    }
}
