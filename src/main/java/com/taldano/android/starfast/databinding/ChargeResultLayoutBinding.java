package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ChargeResultLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvResult;
    @NonNull
    public final TextView tvPackage;
    @NonNull
    public final Button btnDone;

    protected ChargeResultLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvResult
        , TextView tvPackage
        , Button btnDone
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvResult = tvResult;
        this.tvPackage = tvPackage;
        this.btnDone = btnDone;
    }
}
