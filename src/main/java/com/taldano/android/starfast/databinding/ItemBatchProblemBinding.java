package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemBatchProblemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivDelete;
    @NonNull
    public final TextView tvBillCode;

    protected ItemBatchProblemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivDelete
        , TextView tvBillCode) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivDelete = ivDelete;
        this.tvBillCode = tvBillCode;
    }
}
