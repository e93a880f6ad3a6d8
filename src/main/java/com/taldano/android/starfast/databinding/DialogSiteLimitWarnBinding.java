package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogSiteLimitWarnBinding extends ViewDataBinding {
    @NonNull
    public final Button btnCancel;
    @NonNull
    public final Button btnClose;
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvWarning;

    protected DialogSiteLimitWarnBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnCancel
        , Button btnClose
        , Button btnConfirm
        , TextView tvContent
        , TextView tvWarning) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnClose = btnClose;
        this.btnConfirm = btnConfirm;
        this.tvContent = tvContent;
        this.tvWarning = tvWarning;
    }
}
