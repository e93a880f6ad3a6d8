package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AppointmentListBinding extends ViewDataBinding {
    @NonNull
    public final EditText etContent;
    @NonNull
    public final RadioButton rbBill;
    @NonNull
    public final RadioButton rbPhone;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvSearch;

    protected AppointmentListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText etContent
        , RadioButton rbBill
        , RadioButton rbPhone
        , RecyclerView recyclerView
        , TextView tvSearch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etContent = etContent;
        this.rbBill = rbBill;
        this.rbPhone = rbPhone;
        this.recyclerView = recyclerView;
        this.tvSearch = tvSearch;
    }
}
