package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySiteDetailBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvExpressName;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final TextView tvSiteName;

    protected ActivitySiteDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvAddress
        , TextView tvExpressName
        , TextView tvPhone
        , TextView tvSiteName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvAddress = tvAddress;
        this.tvExpressName = tvExpressName;
        this.tvPhone = tvPhone;
        this.tvSiteName = tvSiteName;
    }
}
