package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class WaybillOperationPopBinding extends ViewDataBinding {
    @NonNull
    public final Button cancel;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvExpress;

    protected WaybillOperationPopBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button cancel
        , RecyclerView recyclerView
        , TextView tvExpress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancel = cancel;
        this.recyclerView = recyclerView;
        this.tvExpress = tvExpress;
    }
}
