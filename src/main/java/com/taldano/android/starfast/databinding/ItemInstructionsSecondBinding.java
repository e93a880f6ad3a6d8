package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemInstructionsSecondBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvInstructionsSecond;

    protected ItemInstructionsSecondBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvInstructionsSecond) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvInstructionsSecond = tvInstructionsSecond;
    }
}
