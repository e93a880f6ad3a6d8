package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SiteInfoBinding extends ViewDataBinding {
    @NonNull
    public final Button btnAlliance;
    @NonNull
    public final Button btnEdit;
    @NonNull
    public final Button btnSort;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvOperateTime;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final TextView tvSiteCode;
    @NonNull
    public final TextView tvSiteName;

    protected SiteInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnAlliance
        , Button btnEdit
        , Button btnSort
        , TextView tvAddress
        , TextView tvOperateTime
        , TextView tvPhone
        , TextView tvSiteCode
        , TextView tvSiteName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAlliance = btnAlliance;
        this.btnEdit = btnEdit;
        this.btnSort = btnSort;
        this.tvAddress = tvAddress;
        this.tvOperateTime = tvOperateTime;
        this.tvPhone = tvPhone;
        this.tvSiteCode = tvSiteCode;
        this.tvSiteName = tvSiteName;
    }
}
