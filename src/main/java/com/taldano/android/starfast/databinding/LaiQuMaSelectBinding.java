package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LaiQuMaSelectBinding extends ViewDataBinding {
    @NonNull
    public final Button btnPrint;
    @NonNull
    public final CheckBox cbOption;
    @NonNull
    public final ImageView ivExpress;
    @NonNull
    public final LinearLayout layoutCourier;
    @NonNull
    public final LinearLayout layoutExpress;
    @NonNull
    public final LinearLayout layoutSelectHeader;
    @NonNull
    public final LinearLayout layoutSelectInfo;
    @NonNull
    public final LinearLayout layoutWaybill;
    @NonNull
    public final LinearLayout printLayout;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final LinearLayout tipLayout;
    @NonNull
    public final TextView tvBuiltInPrint;
    @NonNull
    public final TextView tvCourier;
    @NonNull
    public final TextView tvExpress;
    @NonNull
    public final TextView tvExpressLabel;
    @NonNull
    public final TextView tvInBoundList;
    @NonNull
    public final View wxBind;

    protected LaiQuMaSelectBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnPrint
        , CheckBox cbOption
        , ImageView ivExpress
        , LinearLayout layoutCourier
        , LinearLayout layoutExpress
        , LinearLayout layoutSelectHeader
        , LinearLayout layoutSelectInfo
        , LinearLayout layoutWaybill
        , LinearLayout printLayout
        , ScrollView scrollView
        , LinearLayout tipLayout
        , TextView tvBuiltInPrint
        , TextView tvCourier
        , TextView tvExpress
        , TextView tvExpressLabel
        , TextView tvInBoundList
        , View wxBind) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPrint = btnPrint;
        this.cbOption = cbOption;
        this.ivExpress = ivExpress;
        this.layoutCourier = layoutCourier;
        this.layoutExpress = layoutExpress;
        this.layoutSelectHeader = layoutSelectHeader;
        this.layoutSelectInfo = layoutSelectInfo;
        this.layoutWaybill = layoutWaybill;
        this.printLayout = printLayout;
        this.scrollView = scrollView;
        this.tipLayout = tipLayout;
        this.tvBuiltInPrint = tvBuiltInPrint;
        this.tvCourier = tvCourier;
        this.tvExpress = tvExpress;
        this.tvExpressLabel = tvExpressLabel;
        this.tvInBoundList = tvInBoundList;
        this.wxBind = wxBind;
    }
}
