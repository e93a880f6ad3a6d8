package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LifeInfoBinding extends ViewDataBinding {
    @NonNull
    public final Button btnPromote;
    @NonNull
    public final Button btnUnbind;
    @NonNull
    public final TextView tvMobile;
    @NonNull
    public final TextView tvStoreName;

    protected LifeInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnPromote
        , Button btnUnbind
        , TextView tvMobile
        , TextView tvStoreName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPromote = btnPromote;
        this.btnUnbind = btnUnbind;
        this.tvMobile = tvMobile;
        this.tvStoreName = tvStoreName;
    }
}
