package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogCommStyleBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvButton1;
    @NonNull
    public final TextView tvButton2;
    @NonNull
    public final TextView tvButton3;
    @NonNull
    public final TextView tvButton4;
    @NonNull
    public final TextView tvExtra;
    @NonNull
    public final TextView tvMessage;
    @NonNull
    public final TextView tvTitle;

    protected DialogCommStyleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvButton1
        , TextView tvButton2
        , TextView tvButton3
        , TextView tvButton4
        , TextView tvExtra
        , TextView tvMessage
        , TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvButton1 = tvButton1;
        this.tvButton2 = tvButton2;
        this.tvButton3 = tvButton3;
        this.tvButton4 = tvButton4;
        this.tvExtra = tvExtra;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
    }
}
