package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BluetoothDeviceItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvStatus;

    protected BluetoothDeviceItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvName
        , TextView tvAddress
        , TextView tvStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvName = tvName;
        this.tvAddress = tvAddress;
        this.tvStatus = tvStatus;
    }
}
