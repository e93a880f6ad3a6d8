package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class ActivityWaitNotifyBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final Button btnArrange;
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final CheckBox cbSelectAll;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final LinearLayout layoutBottom;
    @NonNull
    public final ViewFilterBinding layoutFilter;
    @NonNull
    public final LinearLayout layoutHeader;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView tvFilter;
    @NonNull
    public final TextView tvTotal;

    protected ActivityWaitNotifyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBarLayout
        , Button btnArrange
        , Button btnConfirm
        , CheckBox cbSelectAll
        , DrawerLayout drawerLayout
        , LinearLayout layoutBottom
        , ViewFilterBinding layoutFilter
        , LinearLayout layoutHeader
        , RecyclerView recyclerView
        , SmartRefreshLayout refreshLayout
        , TabLayout tabLayout
        , TextView tvFilter
        , TextView tvTotal) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.btnArrange = btnArrange;
        this.btnConfirm = btnConfirm;
        this.cbSelectAll = cbSelectAll;
        this.drawerLayout = drawerLayout;
        this.layoutBottom = layoutBottom;
        this.layoutFilter = layoutFilter;
        this.layoutHeader = layoutHeader;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tabLayout = tabLayout;
        this.tvFilter = tvFilter;
        this.tvTotal = tvTotal;
    }
}
