package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AppointmentScanRateListItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvScanRate;
    @NonNull
    public final TextView tvStandard;

    protected AppointmentScanRateListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvDate
        , TextView tvScanRate
        , TextView tvStandard) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvDate = tvDate;
        this.tvScanRate = tvScanRate;
        this.tvStandard = tvStandard;
    }
}
