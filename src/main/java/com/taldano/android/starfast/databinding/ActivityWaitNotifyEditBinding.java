package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityWaitNotifyEditBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvBillCode;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Button btnSave;

    protected ActivityWaitNotifyEditBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvBillCode
        , TextView tvPhone
        , RecyclerView recyclerView
        , Button btnSave
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvBillCode = tvBillCode;
        this.tvPhone = tvPhone;
        this.recyclerView = recyclerView;
        this.btnSave = btnSave;
    }
}
