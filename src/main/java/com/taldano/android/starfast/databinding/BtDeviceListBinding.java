package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BtDeviceListBinding extends ViewDataBinding {
    @NonNull
    public final Button btnSearch;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvEmpty;

    protected BtDeviceListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnSearch
        , RecyclerView recyclerView
        , TextView tvEmpty) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSearch = btnSearch;
        this.recyclerView = recyclerView;
        this.tvEmpty = tvEmpty;
    }
}
