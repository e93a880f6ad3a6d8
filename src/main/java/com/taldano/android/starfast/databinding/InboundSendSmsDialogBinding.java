package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class InboundSendSmsDialogBinding extends ViewDataBinding {
    @NonNull
    public final Button btnOK;
    @NonNull
    public final ImageView ivRadioDelay;
    @NonNull
    public final ImageView ivRadioImmediately;
    @NonNull
    public final LinearLayout llBottom;
    @NonNull
    public final LinearLayout llSendDelay;
    @NonNull
    public final LinearLayout llSendImmediately;
    @NonNull
    public final TextView tvTitle;

    protected InboundSendSmsDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnOK
        , ImageView ivRadioDelay
        , ImageView ivRadioImmediately
        , LinearLayout llBottom
        , LinearLayout llSendDelay
        , LinearLayout llSendImmediately
        , TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnOK = btnOK;
        this.ivRadioDelay = ivRadioDelay;
        this.ivRadioImmediately = ivRadioImmediately;
        this.llBottom = llBottom;
        this.llSendDelay = llSendDelay;
        this.llSendImmediately = llSendImmediately;
        this.tvTitle = tvTitle;
    }
}
