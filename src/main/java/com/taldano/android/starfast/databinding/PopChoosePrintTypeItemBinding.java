package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PopChoosePrintTypeItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivRadio;
    @NonNull
    public final TextView tvItem;

    protected PopChoosePrintTypeItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivRadio
        , TextView tvItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivRadio = ivRadio;
        this.tvItem = tvItem;
    }
}
