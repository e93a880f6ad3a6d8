package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogSiteLockedBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvChangeSite;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvHelp;
    @NonNull
    public final TextView tvModify;
    @NonNull
    public final TextView tvNotice;
    @NonNull
    public final TextView tvReason;
    @NonNull
    public final TextView tvTitle;

    protected DialogSiteLockedBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvAddress
        , TextView tvCancel
        , TextView tvChangeSite
        , TextView tvConfirm
        , TextView tvContent
        , TextView tvHelp
        , TextView tvModify
        , TextView tvNotice
        , TextView tvReason
        , TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvAddress = tvAddress;
        this.tvCancel = tvCancel;
        this.tvChangeSite = tvChangeSite;
        this.tvConfirm = tvConfirm;
        this.tvContent = tvContent;
        this.tvHelp = tvHelp;
        this.tvModify = tvModify;
        this.tvNotice = tvNotice;
        this.tvReason = tvReason;
        this.tvTitle = tvTitle;
    }
}
