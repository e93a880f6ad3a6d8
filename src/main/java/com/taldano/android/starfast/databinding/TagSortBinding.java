package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TagSortBinding extends ViewDataBinding {
    @NonNull
    public final Button btnSave;
    @NonNull
    public final LinearLayout tagList;

    protected TagSortBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnSave
        , LinearLayout tagList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSave = btnSave;
        this.tagList = tagList;
    }
}
