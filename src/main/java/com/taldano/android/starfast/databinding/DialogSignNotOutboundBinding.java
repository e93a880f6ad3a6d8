package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogSignNotOutboundBinding extends ViewDataBinding {
    @NonNull
    public final Button btnCancel;
    @NonNull
    public final Button btnSend;
    @NonNull
    public final TextView tvExplain;
    @NonNull
    public final TextView tvTemplateContent;

    protected DialogSignNotOutboundBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnCancel
        , Button btnSend
        , TextView tvExplain
        , TextView tvTemplateContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnSend = btnSend;
        this.tvExplain = tvExplain;
        this.tvTemplateContent = tvTemplateContent;
    }
}
