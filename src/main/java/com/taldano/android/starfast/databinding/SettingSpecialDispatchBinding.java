package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SettingSpecialDispatchBinding extends ViewDataBinding {
    @NonNull
    public final ImageView a;

    protected SettingSpecialDispatchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView a) {
        super(_bindingComponent, _root, _localFieldCount);
        this.a = a;
    }
}
