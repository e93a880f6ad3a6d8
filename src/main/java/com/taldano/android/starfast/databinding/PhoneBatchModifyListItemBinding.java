package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PhoneBatchModifyListItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvBillCode;
    @NonNull
    public final EditText etPhone;

    protected PhoneBatchModifyListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvBillCode
        , EditText etPhone) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvBillCode = tvBillCode;
        this.etPhone = etPhone;
    }
}
