package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogAgreementBinding extends ViewDataBinding {
    @NonNull
    public final Button btnAgree;
    @NonNull
    public final Button btnDisagree;
    @NonNull
    public final TextView tvContent;

    protected DialogAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnAgree
        , Button btnDisagree
        , TextView tvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAgree = btnAgree;
        this.btnDisagree = btnDisagree;
        this.tvContent = tvContent;
    }
}
