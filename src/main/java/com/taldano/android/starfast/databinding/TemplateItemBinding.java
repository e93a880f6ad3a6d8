package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TemplateItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivSelect;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvDefault;
    @NonNull
    public final TextView tvEdit;

    protected TemplateItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivSelect
        , TextView tvName
        , TextView tvContent
        , TextView tvDefault
        , TextView tvEdit
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivSelect = ivSelect;
        this.tvName = tvName;
        this.tvContent = tvContent;
        this.tvDefault = tvDefault;
        this.tvEdit = tvEdit;
    }
}
