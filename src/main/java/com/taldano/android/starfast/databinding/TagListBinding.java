package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public abstract class TagListBinding extends ViewDataBinding {
    @NonNull
    public final Button addTagButton;
    @NonNull
    public final TextView customTagCount;
    @NonNull
    public final SwipeMenuRecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final Button sortButton;
    @NonNull
    public final TextView sysTagCount;

    protected TagListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button addTagButton
        , TextView customTagCount
        , SwipeMenuRecyclerView recyclerView
        , SmartRefreshLayout refreshLayout
        , Button sortButton
        , TextView sysTagCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addTagButton = addTagButton;
        this.customTagCount = customTagCount;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.sortButton = sortButton;
        this.sysTagCount = sysTagCount;
    }
}
