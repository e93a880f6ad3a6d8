package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityInboundTipsBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flSite;
    @NonNull
    public final LinearLayout linBestContainer;
    @NonNull
    public final LinearLayout linSTOContainer;
    @NonNull
    public final LinearLayout linYTSiteinfo;
    @NonNull
    public final LinearLayout linYtoContainer;
    @NonNull
    public final LinearLayout linZTOContainer;
    @NonNull
    public final TextView llSTOTitle;
    @NonNull
    public final TextView llZTOTitle;
    @NonNull
    public final TextView tvYTSiteCode;
    @NonNull
    public final TextView tvYTUserCode;

    protected ActivityInboundTipsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout flSite
        , LinearLayout linBestContainer
        , LinearLayout linSTOContainer
        , LinearLayout linYTSiteinfo
        , LinearLayout linYtoContainer
        , LinearLayout linZTOContainer
        , TextView llSTOTitle
        , TextView llZTOTitle
        , TextView tvYTSiteCode
        , TextView tvYTUserCode) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flSite = flSite;
        this.linBestContainer = linBestContainer;
        this.linSTOContainer = linSTOContainer;
        this.linYTSiteinfo = linYTSiteinfo;
        this.linYtoContainer = linYtoContainer;
        this.linZTOContainer = linZTOContainer;
        this.llSTOTitle = llSTOTitle;
        this.llZTOTitle = llZTOTitle;
        this.tvYTSiteCode = tvYTSiteCode;
        this.tvYTUserCode = tvYTUserCode;
    }
}
