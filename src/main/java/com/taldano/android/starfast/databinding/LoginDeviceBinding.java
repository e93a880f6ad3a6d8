package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LoginDeviceBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout deviceList;
    @NonNull
    public final TextView tvEmpty;

    protected LoginDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout deviceList
        , TextView tvEmpty) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deviceList = deviceList;
        this.tvEmpty = tvEmpty;
    }
}
