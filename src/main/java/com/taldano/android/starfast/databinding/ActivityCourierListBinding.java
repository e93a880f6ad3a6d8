package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class ActivityCourierListBinding extends ViewDataBinding {
    @NonNull
    public final EditText etSearch;
    @NonNull
    public final ImageView ivClear;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final TextView tvAddCourier;
    @NonNull
    public final TextView tvSearch;
    @NonNull
    public final TextView tvStopService;

    protected ActivityCourierListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText etSearch
        , ImageView ivClear
        , RecyclerView recyclerView
        , SmartRefreshLayout refreshLayout
        , TextView tvAddCourier
        , TextView tvSearch
        , TextView tvStopService) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etSearch = etSearch;
        this.ivClear = ivClear;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tvAddCourier = tvAddCourier;
        this.tvSearch = tvSearch;
        this.tvStopService = tvStopService;
    }
}
