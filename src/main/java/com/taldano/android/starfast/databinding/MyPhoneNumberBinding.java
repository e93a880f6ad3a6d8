package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MyPhoneNumberBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final TextView tvChange;

    protected MyPhoneNumberBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvPhone
        , TextView tvChange) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvPhone = tvPhone;
        this.tvChange = tvChange;
    }
}
