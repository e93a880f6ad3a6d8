package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class UserAddBinding extends ViewDataBinding {
    @NonNull
    public final View step1Indicator;
    @NonNull
    public final View step2Indicator;
    @NonNull
    public final LinearLayout stepContainer;
    @NonNull
    public final TextView tvStep1;
    @NonNull
    public final TextView tvStep2;

    protected UserAddBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View step1Indicator
        , View step2Indicator
        , LinearLayout stepContainer
        , TextView tvStep1
        , TextView tvStep2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.step1Indicator = step1Indicator;
        this.step2Indicator = step2Indicator;
        this.stepContainer = stepContainer;
        this.tvStep1 = tvStep1;
        this.tvStep2 = tvStep2;
    }
}
