package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogSiteReviewResultBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvHelp;
    @NonNull
    public final TextView tvModify;
    @NonNull
    public final TextView tvReason;
    @NonNull
    public final TextView tvTitle;

    protected DialogSiteReviewResultBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvCancel
        , TextView tvContent
        , TextView tvHelp
        , TextView tvModify
        , TextView tvReason
        , TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCancel = tvCancel;
        this.tvContent = tvContent;
        this.tvHelp = tvHelp;
        this.tvModify = tvModify;
        this.tvReason = tvReason;
        this.tvTitle = tvTitle;
    }
}
