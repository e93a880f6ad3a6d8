package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentQrcodeEditBinding extends ViewDataBinding {
    @NonNull
    public final ImageView expressArrow;
    @NonNull
    public final RecyclerView expressRecycler;
    @NonNull
    public final Button qrCodeButton;
    @NonNull
    public final LinearLayout selectExpressLayout;
    @NonNull
    public final TextView selectExpressTitle;
    @NonNull
    public final LinearLayout selectedExpressLayout;
    @NonNull
    public final TextView siteCode;
    @NonNull
    public final TextView siteName;

    protected FragmentQrcodeEditBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView expressArrow
        , RecyclerView expressRecycler
        , Button qrCodeButton
        , LinearLayout selectExpressLayout
        , TextView selectExpressTitle
        , LinearLayout selectedExpressLayout
        , TextView siteCode
        , TextView siteName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.expressArrow = expressArrow;
        this.expressRecycler = expressRecycler;
        this.qrCodeButton = qrCodeButton;
        this.selectExpressLayout = selectExpressLayout;
        this.selectExpressTitle = selectExpressTitle;
        this.selectedExpressLayout = selectedExpressLayout;
        this.siteCode = siteCode;
        this.siteName = siteName;
    }
}
