package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MapBinding extends ViewDataBinding {
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final Button btnSearch;
    @NonNull
    public final TextView tvLocation;

    protected MapBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnConfirm
        , Button btnSearch
        , TextView tvLocation) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.btnSearch = btnSearch;
        this.tvLocation = tvLocation;
    }
}
