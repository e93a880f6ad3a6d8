package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class InBoundBinding extends ViewDataBinding {
    @NonNull
    public final Button btnArrangeScan;
    @NonNull
    public final Button btnScan;
    @NonNull
    public final CheckBox cbNeedPhoto;
    @NonNull
    public final ConstraintLayout clArrange;
    @NonNull
    public final ConstraintLayout clInbound;
    @NonNull
    public final EditText etStartCode;
    @NonNull
    public final FrameLayout fraTemplate;
    @NonNull
    public final ImageView ivExpLogo;
    @NonNull
    public final LinearLayout llCourier;
    @NonNull
    public final LinearLayout llExpressLine;
    @NonNull
    public final LinearLayout llRuleHint;
    @NonNull
    public final LinearLayout llStartCode;
    @NonNull
    public final RelativeLayout rlExpress;
    @NonNull
    public final ScrollView scrollview;
    @NonNull
    public final TextView tvCodeRule;
    @NonNull
    public final TextView tvCodeRuleLabel;
    @NonNull
    public final TextView tvCourier;
    @NonNull
    public final TextView tvDay;
    @NonNull
    public final TextView tvExpress;
    @NonNull
    public final TextView tvExpressLabel;
    @NonNull
    public final TextView tvExpressTitle;
    @NonNull
    public final TextView tvRuleHint;
    @NonNull
    public final TextView tvShelf;
    @NonNull
    public final TextView tvStartCodeLabel;
    @NonNull
    public final View vDivider;

    protected InBoundBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnArrangeScan
        , Button btnScan
        , CheckBox cbNeedPhoto
        , ConstraintLayout clArrange
        , ConstraintLayout clInbound
        , EditText etStartCode
        , FrameLayout fraTemplate
        , ImageView ivExpLogo
        , LinearLayout llCourier
        , LinearLayout llExpressLine
        , LinearLayout llRuleHint
        , LinearLayout llStartCode
        , RelativeLayout rlExpress
        , ScrollView scrollview
        , TextView tvCodeRule
        , TextView tvCodeRuleLabel
        , TextView tvCourier
        , TextView tvDay
        , TextView tvExpress
        , TextView tvExpressLabel
        , TextView tvExpressTitle
        , TextView tvRuleHint
        , TextView tvShelf
        , TextView tvStartCodeLabel
        , View vDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnArrangeScan = btnArrangeScan;
        this.btnScan = btnScan;
        this.cbNeedPhoto = cbNeedPhoto;
        this.clArrange = clArrange;
        this.clInbound = clInbound;
        this.etStartCode = etStartCode;
        this.fraTemplate = fraTemplate;
        this.ivExpLogo = ivExpLogo;
        this.llCourier = llCourier;
        this.llExpressLine = llExpressLine;
        this.llRuleHint = llRuleHint;
        this.llStartCode = llStartCode;
        this.rlExpress = rlExpress;
        this.scrollview = scrollview;
        this.tvCodeRule = tvCodeRule;
        this.tvCodeRuleLabel = tvCodeRuleLabel;
        this.tvCourier = tvCourier;
        this.tvDay = tvDay;
        this.tvExpress = tvExpress;
        this.tvExpressLabel = tvExpressLabel;
        this.tvExpressTitle = tvExpressTitle;
        this.tvRuleHint = tvRuleHint;
        this.tvShelf = tvShelf;
        this.tvStartCodeLabel = tvStartCodeLabel;
        this.vDivider = vDivider;
    }
}
