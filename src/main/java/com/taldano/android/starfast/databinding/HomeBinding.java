package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taldano.android.starfast.widget.AnimateNumView;

public abstract class HomeBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final ConvenientBanner banner;
    @NonNull
    public final ConstraintLayout scanRateLayout;
    @NonNull
    public final CollapsingToolbarLayout collapsingLayout;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final ImageView expandArrow;
    @NonNull
    public final ImageView inboundIcon;
    @NonNull
    public final ImageView qrCodeImage;
    @NonNull
    public final ImageView qrCodeIcon;
    @NonNull
    public final ImageView scanSearch;
    @NonNull
    public final ImageView outboundIcon;
    @NonNull
    public final ImageView searchIcon;
    @NonNull
    public final LinearLayout linDispatch;
    @NonNull
    public final LinearLayout topPanel;
    @NonNull
    public final LinearLayout searchLayout;
    @NonNull
    public final LinearLayout todayInboundLayout;
    @NonNull
    public final LinearLayout moreFunctionLayout;
    @NonNull
    public final LinearLayout llMyHeader;
    @NonNull
    public final LinearLayout needRemindLayout;
    @NonNull
    public final LinearLayout llNum;
    @NonNull
    public final LinearLayout todayOutboundLayout;
    @NonNull
    public final LinearLayout overtimeLayout;
    @NonNull
    public final LinearLayout toolbar;
    @NonNull
    public final LinearLayout llScanAndOut;
    @NonNull
    public final LinearLayout appointmentLayout;
    @NonNull
    public final LinearLayout notifyFailLayout;
    @NonNull
    public final ConstraintLayout llSetting;
    @NonNull
    public final LinearLayout smsLayout;
    @NonNull
    public final LinearLayout waitNotifyLayout;
    @NonNull
    public final LinearLayout waitOutboundLayout;
    @NonNull
    public final RecyclerView moreFunctionRecycler;
    @NonNull
    public final RecyclerView functionRecycler;
    @NonNull
    public final RelativeLayout rlPinHeader;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final TextView appointmentCount;
    @NonNull
    public final TextView tvAttentionCount;
    @NonNull
    public final TextView tvDays7Label;
    @NonNull
    public final TextView weekScanRate;
    @NonNull
    public final TextView tvDispatchNum;
    @NonNull
    public final TextView pendingBadge;
    @NonNull
    public final TextView pendingIconBadge;
    @NonNull
    public final TextView editFunction;
    @NonNull
    public final TextView tvIbLabel;
    @NonNull
    public final RelativeLayout inboundLayout;
    @NonNull
    public final TextView todayInboundCount;
    @NonNull
    public final AnimateNumView needRemindCount;
    @NonNull
    public final TextView tvObLabel;
    @NonNull
    public final TextView todayOutboundCount;
    @NonNull
    public final AnimateNumView overtimeCount;
    @NonNull
    public final RelativeLayout outboundLayout;
    @NonNull
    public final AnimateNumView notifyFailCount;
    @NonNull
    public final TextView remindSetRule;
    @NonNull
    public final TextView overtimeSetRule;
    @NonNull
    public final TextView shakeHint;
    @NonNull
    public final TextView siteName;
    @NonNull
    public final TextView smsCount;
    @NonNull
    public final TextView inboundBadge;
    @NonNull
    public final TextView inboundIconBadge;
    @NonNull
    public final AnimateNumView waitNotifyCount;
    @NonNull
    public final TextView waitOutboundCount;
    @NonNull
    public final TextView tvYesterdayLabel;
    @NonNull
    public final TextView yesterdayScanRate;
    @NonNull
    public final View statusBarView;

    protected HomeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBarLayout
        , ConvenientBanner banner
        , ConstraintLayout scanRateLayout
        , CollapsingToolbarLayout collapsingLayout
        , Guideline guideline
        , ImageView expandArrow
        , ImageView inboundIcon
        , ImageView qrCodeImage
        , ImageView qrCodeIcon
        , ImageView scanSearch
        , ImageView outboundIcon
        , ImageView searchIcon
        , LinearLayout linDispatch
        , LinearLayout topPanel
        , LinearLayout searchLayout
        , LinearLayout todayInboundLayout
        , LinearLayout moreFunctionLayout
        , LinearLayout llMyHeader
        , LinearLayout needRemindLayout
        , LinearLayout llNum
        , LinearLayout todayOutboundLayout
        , LinearLayout overtimeLayout
        , LinearLayout toolbar
        , LinearLayout llScanAndOut
        , LinearLayout appointmentLayout
        , LinearLayout notifyFailLayout
        , ConstraintLayout llSetting
        , LinearLayout smsLayout
        , LinearLayout waitNotifyLayout
        , LinearLayout waitOutboundLayout
        , RecyclerView moreFunctionRecycler
        , RecyclerView functionRecycler
        , RelativeLayout rlPinHeader
        , SmartRefreshLayout refreshLayout
        , TextView appointmentCount
        , TextView tvAttentionCount
        , TextView tvDays7Label
        , TextView weekScanRate
        , TextView tvDispatchNum
        , TextView pendingBadge
        , TextView pendingIconBadge
        , TextView editFunction
        , TextView tvIbLabel
        , RelativeLayout inboundLayout
        , TextView todayInboundCount
        , AnimateNumView needRemindCount
        , TextView tvObLabel
        , TextView todayOutboundCount
        , AnimateNumView overtimeCount
        , RelativeLayout outboundLayout
        , AnimateNumView notifyFailCount
        , TextView remindSetRule
        , TextView overtimeSetRule
        , TextView shakeHint
        , TextView siteName
        , TextView smsCount
        , TextView inboundBadge
        , TextView inboundIconBadge
        , AnimateNumView waitNotifyCount
        , TextView waitOutboundCount
        , TextView tvYesterdayLabel
        , TextView yesterdayScanRate
        , View statusBarView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.banner = banner;
        this.scanRateLayout = scanRateLayout;
        this.collapsingLayout = collapsingLayout;
        this.guideline = guideline;
        this.expandArrow = expandArrow;
        this.inboundIcon = inboundIcon;
        this.qrCodeImage = qrCodeImage;
        this.qrCodeIcon = qrCodeIcon;
        this.scanSearch = scanSearch;
        this.outboundIcon = outboundIcon;
        this.searchIcon = searchIcon;
        this.linDispatch = linDispatch;
        this.topPanel = topPanel;
        this.searchLayout = searchLayout;
        this.todayInboundLayout = todayInboundLayout;
        this.moreFunctionLayout = moreFunctionLayout;
        this.llMyHeader = llMyHeader;
        this.needRemindLayout = needRemindLayout;
        this.llNum = llNum;
        this.todayOutboundLayout = todayOutboundLayout;
        this.overtimeLayout = overtimeLayout;
        this.toolbar = toolbar;
        this.llScanAndOut = llScanAndOut;
        this.appointmentLayout = appointmentLayout;
        this.notifyFailLayout = notifyFailLayout;
        this.llSetting = llSetting;
        this.smsLayout = smsLayout;
        this.waitNotifyLayout = waitNotifyLayout;
        this.waitOutboundLayout = waitOutboundLayout;
        this.moreFunctionRecycler = moreFunctionRecycler;
        this.functionRecycler = functionRecycler;
        this.rlPinHeader = rlPinHeader;
        this.refreshLayout = refreshLayout;
        this.appointmentCount = appointmentCount;
        this.tvAttentionCount = tvAttentionCount;
        this.tvDays7Label = tvDays7Label;
        this.weekScanRate = weekScanRate;
        this.tvDispatchNum = tvDispatchNum;
        this.pendingBadge = pendingBadge;
        this.pendingIconBadge = pendingIconBadge;
        this.editFunction = editFunction;
        this.tvIbLabel = tvIbLabel;
        this.inboundLayout = inboundLayout;
        this.todayInboundCount = todayInboundCount;
        this.needRemindCount = needRemindCount;
        this.tvObLabel = tvObLabel;
        this.todayOutboundCount = todayOutboundCount;
        this.overtimeCount = overtimeCount;
        this.outboundLayout = outboundLayout;
        this.notifyFailCount = notifyFailCount;
        this.remindSetRule = remindSetRule;
        this.overtimeSetRule = overtimeSetRule;
        this.shakeHint = shakeHint;
        this.siteName = siteName;
        this.smsCount = smsCount;
        this.inboundBadge = inboundBadge;
        this.inboundIconBadge = inboundIconBadge;
        this.waitNotifyCount = waitNotifyCount;
        this.waitOutboundCount = waitOutboundCount;
        this.tvYesterdayLabel = tvYesterdayLabel;
        this.yesterdayScanRate = yesterdayScanRate;
        this.statusBarView = statusBarView;
    }
}
