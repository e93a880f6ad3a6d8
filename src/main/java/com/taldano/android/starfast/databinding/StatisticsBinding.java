package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class StatisticsBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout filterCompanies;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvFilter;
    @NonNull
    public final TextView tvMonth;

    protected StatisticsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout filterCompanies
        , RecyclerView recyclerView
        , TextView tvFilter
        , TextView tvMonth) {
        super(_bindingComponent, _root, _localFieldCount);
        this.filterCompanies = filterCompanies;
        this.recyclerView = recyclerView;
        this.tvFilter = tvFilter;
        this.tvMonth = tvMonth;
    }
}
