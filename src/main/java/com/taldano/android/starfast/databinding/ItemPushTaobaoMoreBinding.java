package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemPushTaobaoMoreBinding extends ViewDataBinding {
    @NonNull
    public final ImageView a;
    @NonNull
    public final TextView b;
    @NonNull
    public final View c;
    @NonNull
    public final View d;

    protected ItemPushTaobaoMoreBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView a
        , TextView b
        , View c
        , View d) {
        super(_bindingComponent, _root, _localFieldCount);
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
