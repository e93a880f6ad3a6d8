package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemInstructionsFirstBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvInstructionsFirst;

    protected ItemInstructionsFirstBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvInstructionsFirst) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvInstructionsFirst = tvInstructionsFirst;
    }
}
