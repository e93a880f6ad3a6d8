package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CustomerSearchBinding extends ViewDataBinding {
    @NonNull
    public final Button btnSearch;
    @NonNull
    public final LinearLayout customerList;
    @NonNull
    public final EditText etKeyword;
    @NonNull
    public final TextView tvEmpty;

    protected CustomerSearchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnSearch
        , LinearLayout customerList
        , EditText etKeyword
        , TextView tvEmpty) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSearch = btnSearch;
        this.customerList = customerList;
        this.etKeyword = etKeyword;
        this.tvEmpty = tvEmpty;
    }
}
