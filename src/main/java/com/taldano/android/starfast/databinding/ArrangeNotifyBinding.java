package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;

public abstract class ArrangeNotifyBinding extends ViewDataBinding {
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final CheckBox cbSelectAll;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView tvRecordCount;

    protected ArrangeNotifyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnConfirm
        , CheckBox cbSelectAll
        , RecyclerView recyclerView
        , TabLayout tabLayout
        , TextView tvRecordCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.cbSelectAll = cbSelectAll;
        this.recyclerView = recyclerView;
        this.tabLayout = tabLayout;
        this.tvRecordCount = tvRecordCount;
    }
}
