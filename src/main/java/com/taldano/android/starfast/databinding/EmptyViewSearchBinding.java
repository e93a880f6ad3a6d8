package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class EmptyViewSearchBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivEmpty;
    @NonNull
    public final ImageView ivNoResult;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final TextView tvEmptyTitle;
    @NonNull
    public final TextView tvHint;
    @NonNull
    public final TextView tvHistoryNotice;
    @NonNull
    public final TextView tvNoResult;
    @NonNull
    public final TextView tvTip;

    protected EmptyViewSearchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivEmpty
        , ImageView ivNoResult
        , TextView tvDesc
        , TextView tvEmptyTitle
        , TextView tvHint
        , TextView tvHistoryNotice
        , TextView tvNoResult
        , TextView tvTip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivEmpty = ivEmpty;
        this.ivNoResult = ivNoResult;
        this.tvDesc = tvDesc;
        this.tvEmptyTitle = tvEmptyTitle;
        this.tvHint = tvHint;
        this.tvHistoryNotice = tvHistoryNotice;
        this.tvNoResult = tvNoResult;
        this.tvTip = tvTip;
    }
}
