package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AppointmentListItemBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout billContainer;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvRemove;
    @NonNull
    public final TextView tvTime;

    protected AppointmentListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout billContainer
        , TextView tvName
        , TextView tvRemove
        , TextView tvTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.billContainer = billContainer;
        this.tvName = tvName;
        this.tvRemove = tvRemove;
        this.tvTime = tvTime;
    }
}
