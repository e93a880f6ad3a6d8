package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ViewBillCodeSelectBinding extends ViewDataBinding {
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleText;

    protected ViewBillCodeSelectBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button cancelButton
        , Button confirmButton
        , RecyclerView recyclerView
        , TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }
}
