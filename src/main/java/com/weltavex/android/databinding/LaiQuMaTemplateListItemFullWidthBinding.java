package com.weltavex.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LaiQuMaTemplateListItemFullWidthBinding extends ViewDataBinding {
    @NonNull
    public final ImageView badgeImage;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final View divider;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView subtitleText;

    protected LaiQuMaTemplateListItemFullWidthBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView badgeImage
        , TextView dateText
        , View divider
        , FrameLayout frameLayout
        , TextView priceText
        , LinearLayout rootLayout
        , TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.badgeImage = badgeImage;
        this.dateText = dateText;
        this.divider = divider;
        this.frameLayout = frameLayout;
        this.priceText = priceText;
        this.rootLayout = rootLayout;
        this.subtitleText = subtitleText;
    }
}
