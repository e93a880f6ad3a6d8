package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TagListItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView remindText;
    @NonNull
    public final ImageView tagIcon;
    @NonNull
    public final TextView tagName;

    protected TagListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView remindText
        , ImageView tagIcon
        , TextView tagName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.remindText = remindText;
        this.tagIcon = tagIcon;
        this.tagName = tagName;
    }
}
