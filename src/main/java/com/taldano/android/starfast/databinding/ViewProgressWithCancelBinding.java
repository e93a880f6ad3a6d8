package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewProgressWithCancelBinding extends ViewDataBinding {
    @NonNull
    public final Button cancel;

    protected ViewProgressWithCancelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button cancel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancel = cancel;
    }
}
