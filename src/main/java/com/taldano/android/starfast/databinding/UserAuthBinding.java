package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class UserAuthBinding extends ViewDataBinding {
    @NonNull
    public final Button btnDelete;
    @NonNull
    public final Button btnResetPassword;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvAccount;
    @NonNull
    public final TextView tvName;

    protected UserAuthBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnDelete
        , Button btnResetPassword
        , RecyclerView recyclerView
        , TextView tvAccount
        , TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnDelete = btnDelete;
        this.btnResetPassword = btnResetPassword;
        this.recyclerView = recyclerView;
        this.tvAccount = tvAccount;
        this.tvName = tvName;
    }
}
