package com.taldano.android.starfast.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class FragmentContainerBinding extends ViewDataBinding {
    @NonNull
    public final ViewPager viewPager;

    protected FragmentContainerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewPager = viewPager;
    }
}
