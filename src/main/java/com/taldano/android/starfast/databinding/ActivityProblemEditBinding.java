package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityProblemEditBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvBillCode;
    @NonNull
    public final TextView tvProblemType;
    @NonNull
    public final EditText etDescription;
    @NonNull
    public final ImageView ivPhoto;
    @NonNull
    public final TextView btnDelete;
    @NonNull
    public final TextView btnSubmit;

    protected ActivityProblemEditBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvBillCode
        , TextView tvProblemType
        , EditText etDescription
        , ImageView ivPhoto
        , TextView btnDelete
        , TextView btnSubmit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvBillCode = tvBillCode;
        this.tvProblemType = tvProblemType;
        this.etDescription = etDescription;
        this.ivPhoto = ivPhoto;
        this.btnDelete = btnDelete;
        this.btnSubmit = btnSubmit;
    }
}
