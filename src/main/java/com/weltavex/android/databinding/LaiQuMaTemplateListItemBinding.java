package com.weltavex.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LaiQuMaTemplateListItemBinding extends ViewDataBinding {
    @NonNull
    public final View badgeView;
    @NonNull
    public final LinearLayout barLayout;
    @NonNull
    public final LinearLayout barTagLayout;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final LinearLayout customLayout;
    @NonNull
    public final TextView descText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final LinearLayout infoLayout;
    @NonNull
    public final TextView orderTagText;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;
    @NonNull
    public final View selectedMark;
    @NonNull
    public final TextView sizeText;
    @NonNull
    public final TextView timeText;

    protected LaiQuMaTemplateListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View badgeView
        , LinearLayout barLayout
        , LinearLayout barTagLayout
        , ImageView coverImage
        , LinearLayout customLayout
        , TextView descText
        , ImageView iconImage
        , LinearLayout infoLayout
        , TextView orderTagText
        , TextView primaryText
        , TextView secondaryText
        , View selectedMark
        , TextView sizeText
        , TextView timeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.badgeView = badgeView;
        this.barLayout = barLayout;
        this.barTagLayout = barTagLayout;
        this.coverImage = coverImage;
        this.customLayout = customLayout;
        this.descText = descText;
        this.iconImage = iconImage;
        this.infoLayout = infoLayout;
        this.orderTagText = orderTagText;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.selectedMark = selectedMark;
        this.sizeText = sizeText;
        this.timeText = timeText;
    }
}
