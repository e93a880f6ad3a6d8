package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityOpenCourierServiceBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvBtn;
    @NonNull
    public final TextView tvStaffTips;

    protected ActivityOpenCourierServiceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvBtn
        , TextView tvStaffTips) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvBtn = tvBtn;
        this.tvStaffTips = tvStaffTips;
    }
}
