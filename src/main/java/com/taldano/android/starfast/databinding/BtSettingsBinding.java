package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BtSettingsBinding extends ViewDataBinding {
    @NonNull
    public final Button btnBlankOne;
    @NonNull
    public final Button btnBlankTwo;
    @NonNull
    public final Button btnContinuousOff;
    @NonNull
    public final Button btnContinuousOn;
    @NonNull
    public final Button btnEof;
    @NonNull
    public final Button btnReset;
    @NonNull
    public final LinearLayout llOtherSettings;
    @NonNull
    public final LinearLayout llScanSettings;
    @NonNull
    public final View viewOtherSettingsExtra;
    @NonNull
    public final View viewScanSettingsExtra;

    protected BtSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnBlankOne
        , Button btnBlankTwo
        , Button btnContinuousOff
        , Button btnContinuousOn
        , Button btnEof
        , Button btnReset
        , LinearLayout llOtherSettings
        , LinearLayout llScanSettings
        , View viewOtherSettingsExtra
        , View viewScanSettingsExtra) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBlankOne = btnBlankOne;
        this.btnBlankTwo = btnBlankTwo;
        this.btnContinuousOff = btnContinuousOff;
        this.btnContinuousOn = btnContinuousOn;
        this.btnEof = btnEof;
        this.btnReset = btnReset;
        this.llOtherSettings = llOtherSettings;
        this.llScanSettings = llScanSettings;
        this.viewOtherSettingsExtra = viewOtherSettingsExtra;
        this.viewScanSettingsExtra = viewScanSettingsExtra;
    }
}
