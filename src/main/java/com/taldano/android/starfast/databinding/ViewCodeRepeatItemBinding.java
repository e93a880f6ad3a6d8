package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewCodeRepeatItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvBillInfo;

    protected ViewCodeRepeatItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvBillInfo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvBillInfo = tvBillInfo;
    }
}
