package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityPhotoSingleChooseBinding extends ViewDataBinding {
    @NonNull
    public final Button btnDefault;
    @NonNull
    public final Button btnSure;
    @NonNull
    public final RecyclerView rececleview;

    protected ActivityPhotoSingleChooseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnDefault
        , Button btnSure
        , RecyclerView rececleview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnDefault = btnDefault;
        this.btnSure = btnSure;
        this.rececleview = rececleview;
    }
}
