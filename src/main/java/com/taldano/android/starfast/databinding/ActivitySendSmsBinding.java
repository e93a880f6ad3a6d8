package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySendSmsBinding extends ViewDataBinding {
    @NonNull
    public final EditText etCode;
    @NonNull
    public final TextView tvGetCode;
    @NonNull
    public final TextView tvNext;
    @NonNull
    public final TextView tvPhone;

    protected ActivitySendSmsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText etCode
        , TextView tvGetCode
        , TextView tvNext
        , TextView tvPhone) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etCode = etCode;
        this.tvGetCode = tvGetCode;
        this.tvNext = tvNext;
        this.tvPhone = tvPhone;
    }
}
