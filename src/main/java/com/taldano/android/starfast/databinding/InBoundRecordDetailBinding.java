package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class InBoundRecordDetailBinding extends ViewDataBinding {
    @NonNull
    public final Button btnDelete;
    @NonNull
    public final RelativeLayout ralVirtualNUm;
    @NonNull
    public final TextView tvBillCode;
    @NonNull
    public final TextView tvCustomCode;
    @NonNull
    public final TextView tvExpress;
    @NonNull
    public final TextView tvReceiver;
    @NonNull
    public final TextView tvReceiverPhone;
    @NonNull
    public final TextView tvReceiverTitle;
    @NonNull
    public final TextView tvSelfTitle;
    @NonNull
    public final TextView tvShelf;
    @NonNull
    public final TextView tvVirtualNum;

    protected InBoundRecordDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnDelete
        , RelativeLayout ralVirtualNUm
        , TextView tvBillCode
        , TextView tvCustomCode
        , TextView tvExpress
        , TextView tvReceiver
        , TextView tvReceiverPhone
        , TextView tvReceiverTitle
        , TextView tvSelfTitle
        , TextView tvShelf
        , TextView tvVirtualNum) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnDelete = btnDelete;
        this.ralVirtualNUm = ralVirtualNUm;
        this.tvBillCode = tvBillCode;
        this.tvCustomCode = tvCustomCode;
        this.tvExpress = tvExpress;
        this.tvReceiver = tvReceiver;
        this.tvReceiverPhone = tvReceiverPhone;
        this.tvReceiverTitle = tvReceiverTitle;
        this.tvSelfTitle = tvSelfTitle;
        this.tvShelf = tvShelf;
        this.tvVirtualNum = tvVirtualNum;
    }
}
