package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class UserInfoBinding extends ViewDataBinding {
    @NonNull
    public final TextView itemLoginDevice;
    @NonNull
    public final TextView itemUserCode;
    @NonNull
    public final TextView itemUserName;
    @NonNull
    public final TextView tvMobile;
    @NonNull
    public final TextView tvSiteName;
    @NonNull
    public final TextView tvUserCode;

    protected UserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView itemLoginDevice
        , TextView itemUserCode
        , TextView itemUserName
        , TextView tvMobile
        , TextView tvSiteName
        , TextView tvUserCode) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemLoginDevice = itemLoginDevice;
        this.itemUserCode = itemUserCode;
        this.itemUserName = itemUserName;
        this.tvMobile = tvMobile;
        this.tvSiteName = tvSiteName;
        this.tvUserCode = tvUserCode;
    }
}
