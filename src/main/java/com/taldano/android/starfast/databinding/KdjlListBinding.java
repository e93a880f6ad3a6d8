package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class KdjlListBinding extends ViewDataBinding {
    @NonNull
    public final Button bindButton;
    @NonNull
    public final RecyclerView recyclerView;

    protected KdjlListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button bindButton
        , RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bindButton = bindButton;
        this.recyclerView = recyclerView;
    }
}
