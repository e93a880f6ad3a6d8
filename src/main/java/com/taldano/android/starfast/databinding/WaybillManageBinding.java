package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taldano.android.starfast.widget.recycler.BestRecyclerView;

public abstract class WaybillManageBinding extends ViewDataBinding {
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final ViewFilterBinding filterLayout;
    @NonNull
    public final BestRecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvBatchPickup;
    @NonNull
    public final TextView tvFilter;
    @NonNull
    public final TextView tvRemind;

    protected WaybillManageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , DrawerLayout drawerLayout
        , ViewFilterBinding filterLayout
        , BestRecyclerView recyclerView
        , SmartRefreshLayout refreshLayout
        , TabLayout tabLayout
        , Toolbar toolbar
        , TextView tvBatchPickup
        , TextView tvFilter
        , TextView tvRemind) {
        super(_bindingComponent, _root, _localFieldCount);
        this.drawerLayout = drawerLayout;
        this.filterLayout = filterLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.tvBatchPickup = tvBatchPickup;
        this.tvFilter = tvFilter;
        this.tvRemind = tvRemind;
    }
}
