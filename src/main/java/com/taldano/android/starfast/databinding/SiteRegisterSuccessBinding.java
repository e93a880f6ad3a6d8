package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SiteRegisterSuccessBinding extends ViewDataBinding {
    @NonNull
    public final Button btnLogin;
    @NonNull
    public final TextView tvSiteCode;
    @NonNull
    public final TextView tvSiteName;

    protected SiteRegisterSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnLogin
        , TextView tvSiteCode
        , TextView tvSiteName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLogin = btnLogin;
        this.tvSiteCode = tvSiteCode;
        this.tvSiteName = tvSiteName;
    }
}
