package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogYunhuPhoneCallTipsBinding extends ViewDataBinding {
    @NonNull
    public final Button btnCancel;
    @NonNull
    public final Button btnConfirm;

    protected DialogYunhuPhoneCallTipsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnCancel
        , Button btnConfirm) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
    }
}
