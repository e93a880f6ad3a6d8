package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MyBtDeviceBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvDeviceName;
    @NonNull
    public final TextView tvDeviceAddress;
    @NonNull
    public final TextView tvCommand;
    @NonNull
    public final Button btnIgnore;

    protected MyBtDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvDeviceName
        , TextView tvDeviceAddress
        , TextView tvCommand
        , Button btnIgnore) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvDeviceName = tvDeviceName;
        this.tvDeviceAddress = tvDeviceAddress;
        this.tvCommand = tvCommand;
        this.btnIgnore = btnIgnore;
    }
}
