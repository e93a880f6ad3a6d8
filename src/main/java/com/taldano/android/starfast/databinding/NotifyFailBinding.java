package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class NotifyFailBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTotal;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Button btnRemove;
    @NonNull
    public final Button btnResend;

    protected NotifyFailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvTotal
        , RecyclerView recyclerView
        , Button btnRemove
        , Button btnResend
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTotal = tvTotal;
        this.recyclerView = recyclerView;
        this.btnRemove = btnRemove;
        this.btnResend = btnResend;
    }
}
