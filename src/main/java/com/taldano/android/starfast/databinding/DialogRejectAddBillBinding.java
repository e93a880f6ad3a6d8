package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogRejectAddBillBinding extends ViewDataBinding {
    @NonNull
    public final TextView billCodeEdit;
    @NonNull
    public final TextView billCodeLabel;
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final TextView reasonLabel;
    @NonNull
    public final TextView reasonText;

    protected DialogRejectAddBillBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView billCodeEdit
        , TextView billCodeLabel
        , Button cancelButton
        , Button confirmButton
        , TextView reasonLabel
        , TextView reasonText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.billCodeEdit = billCodeEdit;
        this.billCodeLabel = billCodeLabel;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.reasonLabel = reasonLabel;
        this.reasonText = reasonText;
    }
}
