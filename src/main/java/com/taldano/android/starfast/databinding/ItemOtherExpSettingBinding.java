package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemOtherExpSettingBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvName;
    @NonNull
    public final ImageView ivSwitch;

    protected ItemOtherExpSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvName
        , ImageView ivSwitch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvName = tvName;
        this.ivSwitch = ivSwitch;
    }
}
