package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogSecretPhoneConfirmBinding extends ViewDataBinding {
    @NonNull
    public final Button cancel;
    @NonNull
    public final Button close;

    protected DialogSecretPhoneConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button cancel
        , Button close) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancel = cancel;
        this.close = close;
    }
}
