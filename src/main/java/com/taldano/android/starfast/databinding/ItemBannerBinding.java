package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemBannerBinding extends ViewDataBinding {
    @NonNull
    public final ImageView bannerImage;
    @NonNull
    public final TextView bannerSubTitle;
    @NonNull
    public final TextView bannerTitle;

    protected ItemBannerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView bannerImage
        , TextView bannerSubTitle
        , TextView bannerTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerImage = bannerImage;
        this.bannerSubTitle = bannerSubTitle;
        this.bannerTitle = bannerTitle;
    }
}
