package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityAccountBindOthersBinding extends ViewDataBinding {
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final LinearLayout siteList;
    @NonNull
    public final TextView tvEmployeeName;

    protected ActivityAccountBindOthersBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnConfirm
        , LinearLayout siteList
        , TextView tvEmployeeName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.siteList = siteList;
        this.tvEmployeeName = tvEmployeeName;
    }
}
