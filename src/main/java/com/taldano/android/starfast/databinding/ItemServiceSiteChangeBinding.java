package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemServiceSiteChangeBinding extends ViewDataBinding {
    @NonNull
    public final View changeIndicator;
    @NonNull
    public final View dragHandle;
    @NonNull
    public final ImageView roleIcon;
    @NonNull
    public final TextView siteCode;
    @NonNull
    public final TextView siteName;

    protected ItemServiceSiteChangeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View changeIndicator
        , View dragHandle
        , ImageView roleIcon
        , TextView siteCode
        , TextView siteName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.changeIndicator = changeIndicator;
        this.dragHandle = dragHandle;
        this.roleIcon = roleIcon;
        this.siteCode = siteCode;
        this.siteName = siteName;
    }
}
