package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;

public abstract class WaybillHistoryBinding extends ViewDataBinding {
    @NonNull
    public final Button btnSearch;
    @NonNull
    public final EditText etSearch;
    @NonNull
    public final ImageView ivClear;
    @NonNull
    public final ImageView ivScan;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView tvCount;

    protected WaybillHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnSearch
        , EditText etSearch
        , ImageView ivClear
        , ImageView ivScan
        , RecyclerView recyclerView
        , TabLayout tabLayout
        , TextView tvCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSearch = btnSearch;
        this.etSearch = etSearch;
        this.ivClear = ivClear;
        this.ivScan = ivScan;
        this.recyclerView = recyclerView;
        this.tabLayout = tabLayout;
        this.tvCount = tvCount;
    }
}
