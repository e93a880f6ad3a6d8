package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySelectExpressBinding extends ViewDataBinding {
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final LinearLayout expressList;

    protected ActivitySelectExpressBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnConfirm
        , LinearLayout expressList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.expressList = expressList;
    }
}
