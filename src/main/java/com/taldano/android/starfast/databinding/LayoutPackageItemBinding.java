package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.taldano.android.starfast.model.response.PackageListModel;

public abstract class LayoutPackageItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBg;
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final TextView tvDiscount;
    @NonNull
    public final TextView tvItemPrice;
    @NonNull
    public final TextView tvOriginalPrice;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvTag;
    @Nullable
    protected PackageListModel mModel;

    protected LayoutPackageItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivBg
        , TextView tvCount
        , TextView tvDiscount
        , TextView tvItemPrice
        , TextView tvOriginalPrice
        , TextView tvPrice
        , TextView tvTag) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBg = ivBg;
        this.tvCount = tvCount;
        this.tvDiscount = tvDiscount;
        this.tvItemPrice = tvItemPrice;
        this.tvOriginalPrice = tvOriginalPrice;
        this.tvPrice = tvPrice;
        this.tvTag = tvTag;
    }

    public abstract void setModel(@Nullable PackageListModel model);

    @Nullable
    public PackageListModel getModel() {
        return mModel;
    }
}
