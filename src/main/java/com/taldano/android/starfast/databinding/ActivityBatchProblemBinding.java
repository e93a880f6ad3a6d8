package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityBatchProblemBinding extends ViewDataBinding {
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final EditText etDescription;
    @NonNull
    public final RecyclerView rvBills;
    @NonNull
    public final TextView tvProblemType;
    @NonNull
    public final TextView tvProblemTypeLabel;
    @NonNull
    public final TextView tvSelectTemplate;

    protected ActivityBatchProblemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnConfirm
        , EditText etDescription
        , RecyclerView rvBills
        , TextView tvProblemType
        , TextView tvProblemTypeLabel
        , TextView tvSelectTemplate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.etDescription = etDescription;
        this.rvBills = rvBills;
        this.tvProblemType = tvProblemType;
        this.tvProblemTypeLabel = tvProblemTypeLabel;
        this.tvSelectTemplate = tvSelectTemplate;
    }
}
