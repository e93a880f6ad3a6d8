package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class UserManageBinding extends ViewDataBinding {
    @NonNull
    public final Button btnAdd;
    @NonNull
    public final LinearLayout staffList;
    @NonNull
    public final TextView tvStaffCount;

    protected UserManageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnAdd
        , LinearLayout staffList
        , TextView tvStaffCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAdd = btnAdd;
        this.staffList = staffList;
        this.tvStaffCount = tvStaffCount;
    }
}
