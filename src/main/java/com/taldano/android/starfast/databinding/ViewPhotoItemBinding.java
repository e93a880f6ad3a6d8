package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewPhotoItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivCheck;
    @NonNull
    public final ImageView ivPhoto;

    protected ViewPhotoItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivCheck
        , ImageView ivPhoto) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCheck = ivCheck;
        this.ivPhoto = ivPhoto;
    }
}
