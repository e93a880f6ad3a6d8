package com.taldano.android.starfast.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityProblemHistoryBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView a;

    protected ActivityProblemHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView a) {
        super(_bindingComponent, _root, _localFieldCount);
        this.a = a;
    }
}
