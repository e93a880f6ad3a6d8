package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityExpressSiteInquiryBinding extends ViewDataBinding {
    @NonNull
    public final Button btnSearch;
    @NonNull
    public final EditText etKeyword;
    @NonNull
    public final LinearLayout siteList;
    @NonNull
    public final TextView tvEmpty;

    protected ActivityExpressSiteInquiryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnSearch
        , EditText etKeyword
        , LinearLayout siteList
        , TextView tvEmpty) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSearch = btnSearch;
        this.etKeyword = etKeyword;
        this.siteList = siteList;
        this.tvEmpty = tvEmpty;
    }
}
