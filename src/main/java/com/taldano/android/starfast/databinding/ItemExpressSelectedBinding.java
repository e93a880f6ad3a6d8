package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemExpressSelectedBinding extends ViewDataBinding {
    @NonNull
    public final TextView expressName;

    protected ItemExpressSelectedBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView expressName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.expressName = expressName;
    }
}
