package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SplashBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivSplash;
    @NonNull
    public final TextView tvSkip;

    protected SplashBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivSplash
        , TextView tvSkip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivSplash = ivSplash;
        this.tvSkip = tvSkip;
    }
}
