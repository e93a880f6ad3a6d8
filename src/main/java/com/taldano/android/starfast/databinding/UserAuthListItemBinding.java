package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class UserAuthListItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivSwitch;
    @NonNull
    public final TextView tvName;

    protected UserAuthListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivSwitch
        , TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivSwitch = ivSwitch;
        this.tvName = tvName;
    }
}
