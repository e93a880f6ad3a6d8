package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CodeRuleDialogBinding extends ViewDataBinding {
    @NonNull
    public final Button addButton;
    @NonNull
    public final RecyclerView recyclerView;

    protected CodeRuleDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button addButton
        , RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addButton = addButton;
        this.recyclerView = recyclerView;
    }
}
