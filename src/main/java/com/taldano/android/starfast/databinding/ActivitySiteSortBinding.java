package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public abstract class ActivitySiteSortBinding extends ViewDataBinding {
    @NonNull
    public final SwipeMenuRecyclerView recyclerView;
    @NonNull
    public final Button saveButton;

    protected ActivitySiteSortBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SwipeMenuRecyclerView recyclerView
        , Button saveButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.saveButton = saveButton;
    }
}
