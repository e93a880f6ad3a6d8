package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewTemplateShelfBarcodeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBarcode;
    @NonNull
    public final TextView tvGoodsNumberLine1;

    protected ViewTemplateShelfBarcodeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivBarcode
        , TextView tvGoodsNumberLine1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBarcode = ivBarcode;
        this.tvGoodsNumberLine1 = tvGoodsNumberLine1;
    }
}
