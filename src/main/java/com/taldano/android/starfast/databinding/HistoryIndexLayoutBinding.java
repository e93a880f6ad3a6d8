package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class HistoryIndexLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvRemain;
    @NonNull
    public final TextView tvShare;
    @NonNull
    public final TextView tvRecharge;
    @NonNull
    public final TextView tvTemplate;
    @NonNull
    public final TextView tvWaitNotify;
    @NonNull
    public final TextView tvNotifyFail;
    @NonNull
    public final TextView tvFilter;
    @NonNull
    public final RecyclerView recyclerView;

    protected HistoryIndexLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvRemain
        , TextView tvShare
        , TextView tvRecharge
        , TextView tvTemplate
        , TextView tvWaitNotify
        , TextView tvNotifyFail
        , TextView tvFilter
        , RecyclerView recyclerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvRemain = tvRemain;
        this.tvShare = tvShare;
        this.tvRecharge = tvRecharge;
        this.tvTemplate = tvTemplate;
        this.tvWaitNotify = tvWaitNotify;
        this.tvNotifyFail = tvNotifyFail;
        this.tvFilter = tvFilter;
        this.recyclerView = recyclerView;
    }
}
