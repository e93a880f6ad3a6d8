package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityAccountBindResultBinding extends ViewDataBinding {
    @NonNull
    public final TextView bindOthersHint;
    @NonNull
    public final Button btnBindOthers;
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final TextView tvEmployeeCode;
    @NonNull
    public final TextView tvEmployeeName;
    @NonNull
    public final TextView tvSiteCode;

    protected ActivityAccountBindResultBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView bindOthersHint
        , Button btnBindOthers
        , Button btnConfirm
        , TextView tvEmployeeCode
        , TextView tvEmployeeName
        , TextView tvSiteCode) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bindOthersHint = bindOthersHint;
        this.btnBindOthers = btnBindOthers;
        this.btnConfirm = btnConfirm;
        this.tvEmployeeCode = tvEmployeeCode;
        this.tvEmployeeName = tvEmployeeName;
        this.tvSiteCode = tvSiteCode;
    }
}
