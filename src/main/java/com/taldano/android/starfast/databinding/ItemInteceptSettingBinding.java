package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemInteceptSettingBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivArrow;
    @NonNull
    public final ImageView ivSwitch;
    @NonNull
    public final TextView tvState;
    @NonNull
    public final TextView tvSwitchName;

    protected ItemInteceptSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivArrow
        , ImageView ivSwitch
        , TextView tvState
        , TextView tvSwitchName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivArrow = ivArrow;
        this.ivSwitch = ivSwitch;
        this.tvState = tvState;
        this.tvSwitchName = tvSwitchName;
    }
}
