package com.taldano.android.starfast.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.taldano.android.starfast.widget.BoundarySlidingViewPager;

public abstract class MainBinding extends ViewDataBinding {
    @NonNull
    public final BottomNavigationBar navigationBar;
    @NonNull
    public final BoundarySlidingViewPager viewPager;

    protected MainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BottomNavigationBar navigationBar
        , BoundarySlidingViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.navigationBar = navigationBar;
        this.viewPager = viewPager;
    }
}
