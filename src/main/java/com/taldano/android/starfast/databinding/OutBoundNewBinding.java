package com.taldano.android.starfast.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class OutBoundNewBinding extends ViewDataBinding {
    @NonNull
    public final ViewPager a;

    protected OutBoundNewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ViewPager a) {
        super(_bindingComponent, _root, _localFieldCount);
        this.a = a;
    }
}
