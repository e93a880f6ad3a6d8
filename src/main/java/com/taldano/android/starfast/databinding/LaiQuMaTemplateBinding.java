package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;

public abstract class LaiQuMaTemplateBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final TextView tvEmpty;

    protected LaiQuMaTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
        , TabLayout tabs
        , TextView tvEmpty) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.tabs = tabs;
        this.tvEmpty = tvEmpty;
    }
}
