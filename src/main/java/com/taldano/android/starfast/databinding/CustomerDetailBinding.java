package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CustomerDetailBinding extends ViewDataBinding {
    @NonNull
    public final Button btnEdit;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final TextView tvRemark;
    @NonNull
    public final TextView tvTags;

    protected CustomerDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnEdit
        , TextView tvName
        , TextView tvPhone
        , TextView tvRemark
        , TextView tvTags) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnEdit = btnEdit;
        this.tvName = tvName;
        this.tvPhone = tvPhone;
        this.tvRemark = tvRemark;
        this.tvTags = tvTags;
    }
}
