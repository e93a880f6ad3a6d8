package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityCodeModifyBinding extends ViewDataBinding {
    @NonNull
    public final Button btnSure;
    @NonNull
    public final CheckBox cbUpdateNextCode;
    @NonNull
    public final EditText etCode;
    @NonNull
    public final LinearLayout llExpress;
    @NonNull
    public final LinearLayout llShelf;
    @NonNull
    public final LinearLayout llUpdateNextCode;
    @NonNull
    public final TextView tvBillCode;
    @NonNull
    public final TextView tvCodeLabel;
    @NonNull
    public final TextView tvCodeRule;
    @NonNull
    public final TextView tvDay;
    @NonNull
    public final TextView tvExpress;
    @NonNull
    public final TextView tvShelf;
    @NonNull
    public final TextView tvUpdateNextCode;

    protected ActivityCodeModifyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnSure
        , CheckBox cbUpdateNextCode
        , EditText etCode
        , LinearLayout llExpress
        , LinearLayout llShelf
        , LinearLayout llUpdateNextCode
        , TextView tvBillCode
        , TextView tvCodeLabel
        , TextView tvCodeRule
        , TextView tvDay
        , TextView tvExpress
        , TextView tvShelf
        , TextView tvUpdateNextCode) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSure = btnSure;
        this.cbUpdateNextCode = cbUpdateNextCode;
        this.etCode = etCode;
        this.llExpress = llExpress;
        this.llShelf = llShelf;
        this.llUpdateNextCode = llUpdateNextCode;
        this.tvBillCode = tvBillCode;
        this.tvCodeLabel = tvCodeLabel;
        this.tvCodeRule = tvCodeRule;
        this.tvDay = tvDay;
        this.tvExpress = tvExpress;
        this.tvShelf = tvShelf;
        this.tvUpdateNextCode = tvUpdateNextCode;
    }
}
