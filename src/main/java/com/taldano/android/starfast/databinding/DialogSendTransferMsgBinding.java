package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogSendTransferMsgBinding extends ViewDataBinding {
    @NonNull
    public final Button cancel;
    @NonNull
    public final Button confirm;
    @NonNull
    public final RadioButton firstOption;
    @NonNull
    public final RadioButton secondOption;

    protected DialogSendTransferMsgBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button cancel
        , Button confirm
        , RadioButton firstOption
        , RadioButton secondOption) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancel = cancel;
        this.confirm = confirm;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
    }
}
