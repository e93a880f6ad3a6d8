package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WaybillDetailEditBinding extends ViewDataBinding {
    @NonNull
    public final EditText etReceiverName;
    @NonNull
    public final EditText etGoodsNumber;
    @NonNull
    public final EditText etRemark;
    @NonNull
    public final TextView btnSave;

    protected WaybillDetailEditBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText etReceiverName
        , EditText etGoodsNumber
        , EditText etRemark
        , TextView btnSave) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etReceiverName = etReceiverName;
        this.etGoodsNumber = etGoodsNumber;
        this.etRemark = etRemark;
        this.btnSave = btnSave;
    }
}
