package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class KdjlListItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvDeviceId;
    @NonNull
    public final TextView tvStatus;

    protected KdjlListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvDeviceId
        , TextView tvStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvDeviceId = tvDeviceId;
        this.tvStatus = tvStatus;
    }
}
