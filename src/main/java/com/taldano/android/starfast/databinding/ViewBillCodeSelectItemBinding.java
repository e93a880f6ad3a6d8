package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewBillCodeSelectItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView billCodeText;
    @NonNull
    public final TextView expressNameText;
    @NonNull
    public final View selectIndicator;

    protected ViewBillCodeSelectItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView billCodeText
        , TextView expressNameText
        , View selectIndicator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.billCodeText = billCodeText;
        this.expressNameText = expressNameText;
        this.selectIndicator = selectIndicator;
    }
}
