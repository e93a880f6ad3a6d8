package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PhoneBatchModifyBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llItems;
    @NonNull
    public final TextView btnSubmit;

    protected PhoneBatchModifyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout llItems
        , TextView btnSubmit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llItems = llItems;
        this.btnSubmit = btnSubmit;
    }
}
