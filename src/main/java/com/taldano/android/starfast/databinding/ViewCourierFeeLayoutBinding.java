package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewCourierFeeLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvExpCompany;
    @NonNull
    public final TextView tvFee;

    protected ViewCourierFeeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvExpCompany
        , TextView tvFee) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvExpCompany = tvExpCompany;
        this.tvFee = tvFee;
    }
}
