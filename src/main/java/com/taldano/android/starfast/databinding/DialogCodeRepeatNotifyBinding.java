package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DialogCodeRepeatNotifyBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvFail;
    @NonNull
    public final TextView tvSure;
    @NonNull
    public final TextView tvTitle;

    protected DialogCodeRepeatNotifyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
        , TextView tvCancel
        , TextView tvContent
        , TextView tvFail
        , TextView tvSure
        , TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.tvCancel = tvCancel;
        this.tvContent = tvContent;
        this.tvFail = tvFail;
        this.tvSure = tvSure;
        this.tvTitle = tvTitle;
    }
}
