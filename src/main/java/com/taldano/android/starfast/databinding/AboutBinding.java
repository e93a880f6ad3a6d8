package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AboutBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvVersion;
    @NonNull
    public final TextView tvAgreement;
    @NonNull
    public final TextView tvPrivacy;

    protected AboutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvVersion
        , TextView tvAgreement
        , TextView tvPrivacy) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvVersion = tvVersion;
        this.tvAgreement = tvAgreement;
        this.tvPrivacy = tvPrivacy;
    }
}
