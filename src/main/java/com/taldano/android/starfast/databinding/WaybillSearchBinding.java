package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taldano.android.starfast.widget.recycler.BestRecyclerView;

public abstract class WaybillSearchBinding extends ViewDataBinding {
    @NonNull
    public final Button btnSearch;
    @NonNull
    public final EditText etSearch;
    @NonNull
    public final ImageView ivClear;
    @NonNull
    public final ImageView ivScan;
    @NonNull
    public final BestRecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView tvTotal;

    protected WaybillSearchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnSearch
        , EditText etSearch
        , ImageView ivClear
        , ImageView ivScan
        , BestRecyclerView recyclerView
        , SmartRefreshLayout refreshLayout
        , TabLayout tabLayout
        , TextView tvTotal) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSearch = btnSearch;
        this.etSearch = etSearch;
        this.ivClear = ivClear;
        this.ivScan = ivScan;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tabLayout = tabLayout;
        this.tvTotal = tvTotal;
    }
}
