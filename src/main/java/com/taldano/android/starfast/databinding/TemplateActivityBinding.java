package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TemplateActivityBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Button btnAdd;

    protected TemplateActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
        , Button btnAdd
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.btnAdd = btnAdd;
    }
}
