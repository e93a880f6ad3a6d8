package com.weltavex.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LaiQuMaTemplateListItemFullChildBinding extends ViewDataBinding {
    @NonNull
    public final TextView countText;
    @NonNull
    public final View image;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final LinearLayout tagLayout;

    protected LaiQuMaTemplateListItemFullChildBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView countText
        , View image
        , TextView priceText
        , TextView subtitleText
        , LinearLayout tagLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countText = countText;
        this.image = image;
        this.priceText = priceText;
        this.subtitleText = subtitleText;
        this.tagLayout = tagLayout;
    }
}
