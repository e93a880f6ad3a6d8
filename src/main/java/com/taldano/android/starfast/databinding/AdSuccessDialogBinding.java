package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AdSuccessDialogBinding extends ViewDataBinding {
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final TextView tvContent;

    protected AdSuccessDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnConfirm
        , ImageView ivClose
        , TextView tvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.ivClose = ivClose;
        this.tvContent = tvContent;
    }
}
