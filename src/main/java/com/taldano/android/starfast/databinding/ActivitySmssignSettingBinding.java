package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySmssignSettingBinding extends ViewDataBinding {
    @NonNull
    public final View a;
    @NonNull
    public final TextView b;

    protected ActivitySmssignSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View a
        , TextView b) {
        super(_bindingComponent, _root, _localFieldCount);
        this.a = a;
        this.b = b;
    }
}
