package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class UserAddSuccessBinding extends ViewDataBinding {
    @NonNull
    public final Button btnDone;
    @NonNull
    public final TextView tvCopy;
    @NonNull
    public final TextView tvMessage;
    @NonNull
    public final TextView tvUserCode;

    protected UserAddSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnDone
        , TextView tvCopy
        , TextView tvMessage
        , TextView tvUserCode) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnDone = btnDone;
        this.tvCopy = tvCopy;
        this.tvMessage = tvMessage;
        this.tvUserCode = tvUserCode;
    }
}
