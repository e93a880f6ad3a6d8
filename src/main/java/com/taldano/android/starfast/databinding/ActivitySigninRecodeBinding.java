package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivitySigninRecodeBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView dateGrid;
    @NonNull
    public final TextView tvDay;
    @NonNull
    public final TextView tvMonth;
    @NonNull
    public final TextView tvReward;
    @NonNull
    public final TextView tvRule;
    @NonNull
    public final TextView tvSignStatus;
    @NonNull
    public final TextView tvSummary;
    @NonNull
    public final RecyclerView weekGrid;

    protected ActivitySigninRecodeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView dateGrid
        , TextView tvDay
        , TextView tvMonth
        , TextView tvReward
        , TextView tvRule
        , TextView tvSignStatus
        , TextView tvSummary
        , RecyclerView weekGrid) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dateGrid = dateGrid;
        this.tvDay = tvDay;
        this.tvMonth = tvMonth;
        this.tvReward = tvReward;
        this.tvRule = tvRule;
        this.tvSignStatus = tvSignStatus;
        this.tvSummary = tvSummary;
        this.weekGrid = weekGrid;
    }
}
