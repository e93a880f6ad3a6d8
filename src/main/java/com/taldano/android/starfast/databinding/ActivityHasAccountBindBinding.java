package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityHasAccountBindBinding extends ViewDataBinding {
    @NonNull
    public final Button btnBindOthers;
    @NonNull
    public final Button btnUnbind;
    @NonNull
    public final TextView tvEmployeeCode;
    @NonNull
    public final TextView tvEmployeeName;
    @NonNull
    public final TextView tvSiteCode;
    @NonNull
    public final TextView tvSiteName;

    protected ActivityHasAccountBindBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnBindOthers
        , Button btnUnbind
        , TextView tvEmployeeCode
        , TextView tvEmployeeName
        , TextView tvSiteCode
        , TextView tvSiteName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBindOthers = btnBindOthers;
        this.btnUnbind = btnUnbind;
        this.tvEmployeeCode = tvEmployeeCode;
        this.tvEmployeeName = tvEmployeeName;
        this.tvSiteCode = tvSiteCode;
        this.tvSiteName = tvSiteName;
    }
}
