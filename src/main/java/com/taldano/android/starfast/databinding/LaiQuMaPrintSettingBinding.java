package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LaiQuMaPrintSettingBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvExpress;
    @NonNull
    public final TextView tvTemplate;
    @NonNull
    public final TextView tvPrinter;
    @NonNull
    public final TextView tvPrinterStatus;
    @NonNull
    public final EditText etShelfName;
    @NonNull
    public final EditText etShelfNum;
    @NonNull
    public final EditText etCount;
    @NonNull
    public final CheckBox cbSeparate;
    @NonNull
    public final CheckBox cbPrintTime;
    @NonNull
    public final TextView tvCustomInfo;
    @NonNull
    public final TextView tvQr;
    @NonNull
    public final Button btnPrint;

    protected LaiQuMaPrintSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvExpress
        , TextView tvTemplate
        , TextView tvPrinter
        , TextView tvPrinterStatus
        , EditText etShelfName
        , EditText etShelfNum
        , EditText etCount
        , CheckBox cbSeparate
        , CheckBox cbPrintTime
        , TextView tvCustomInfo
        , TextView tvQr
        , Button btnPrint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvExpress = tvExpress;
        this.tvTemplate = tvTemplate;
        this.tvPrinter = tvPrinter;
        this.tvPrinterStatus = tvPrinterStatus;
        this.etShelfName = etShelfName;
        this.etShelfNum = etShelfNum;
        this.etCount = etCount;
        this.cbSeparate = cbSeparate;
        this.cbPrintTime = cbPrintTime;
        this.tvCustomInfo = tvCustomInfo;
        this.tvQr = tvQr;
        this.btnPrint = btnPrint;
    }
}
