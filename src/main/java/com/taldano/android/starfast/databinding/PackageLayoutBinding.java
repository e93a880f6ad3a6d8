package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PackageLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final FrameLayout layoutContainer;

    protected PackageLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TabLayout tabLayout
        , FrameLayout layoutContainer
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.layoutContainer = layoutContainer;
    }
}
