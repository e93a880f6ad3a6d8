package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityProblemMainBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout a;

    protected ActivityProblemMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout a) {
        super(_bindingComponent, _root, _localFieldCount);
        this.a = a;
    }
}
