package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemCommunHistoryDetailBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvType;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvTime;

    protected ItemCommunHistoryDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvType
        , TextView tvContent
        , TextView tvStatus
        , TextView tvTime
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvType = tvType;
        this.tvContent = tvContent;
        this.tvStatus = tvStatus;
        this.tvTime = tvTime;
    }
}
