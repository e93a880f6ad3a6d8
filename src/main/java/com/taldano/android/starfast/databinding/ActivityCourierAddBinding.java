package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityCourierAddBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout layoutContent;
    @NonNull
    public final TextView tvDownload;

    protected ActivityCourierAddBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout layoutContent
        , TextView tvDownload) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutContent = layoutContent;
        this.tvDownload = tvDownload;
    }
}
