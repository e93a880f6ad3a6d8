package com.weltavex.android.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LaiQuMaTemplateListItemBarNormalChildBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;

    protected LaiQuMaTemplateListItemBarNormalChildBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView icon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
    }
}
