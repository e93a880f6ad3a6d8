package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class UpdateExplainListItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvContent;

    protected UpdateExplainListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvName
        , TextView tvDate
        , TextView tvTitle
        , TextView tvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvName = tvName;
        this.tvDate = tvDate;
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
    }
}
