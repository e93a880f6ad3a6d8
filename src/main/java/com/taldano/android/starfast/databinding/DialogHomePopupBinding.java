package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogHomePopupBinding extends ViewDataBinding {
    @NonNull
    public final ImageView buttonImage;
    @NonNull
    public final Button close;
    @NonNull
    public final ImageView image;
    @NonNull
    public final View notShow;

    protected DialogHomePopupBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView buttonImage
        , Button close
        , ImageView image
        , View notShow) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonImage = buttonImage;
        this.close = close;
        this.image = image;
        this.notShow = notShow;
    }
}
