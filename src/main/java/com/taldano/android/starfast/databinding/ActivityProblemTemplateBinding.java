package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityProblemTemplateBinding extends ViewDataBinding {
    @NonNull
    public final TextView a;
    @NonNull
    public final RecyclerView b;

    protected ActivityProblemTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView a
        , RecyclerView b) {
        super(_bindingComponent, _root, _localFieldCount);
        this.a = a;
        this.b = b;
    }
}
