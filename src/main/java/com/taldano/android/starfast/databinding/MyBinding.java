package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class MyBinding extends ViewDataBinding {
    @NonNull
    public final View aboutItem;
    @NonNull
    public final LinearLayout adminLayout;
    @NonNull
    public final View appointmentSaveItem;
    @NonNull
    public final TextView baseInfoText;
    @NonNull
    public final View changeSiteItem;
    @NonNull
    public final LinearLayout changeSiteLayout;
    @NonNull
    public final View courierServiceItem;
    @NonNull
    public final View expressSiteInquiryItem;
    @NonNull
    public final View helpItem;
    @NonNull
    public final View manageDivider;
    @NonNull
    public final TextView mobileText;
    @NonNull
    public final View printCodeItem;
    @NonNull
    public final View realNameItem;
    @NonNull
    public final TextView realNameStatusText;
    @NonNull
    public final ImageView roleImage;
    @NonNull
    public final View settingItem;
    @NonNull
    public final TextView siteCodeText;
    @NonNull
    public final View siteInfoItem;
    @NonNull
    public final TextView siteNameText;
    @NonNull
    public final View staffManageItem;
    @NonNull
    public final View syncBaseDataItem;
    @NonNull
    public final ImageView syncIcon;
    @NonNull
    public final ProgressBar syncProgressBar;
    @NonNull
    public final LinearLayout syncProgressLayout;
    @NonNull
    public final TextView syncProgressText;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView totalSaveFeeText;
    @NonNull
    public final View updateItem;
    @NonNull
    public final TextView userCodeText;
    @NonNull
    public final View userInfoItem;
    @NonNull
    public final ImageView vipIcon;
    @NonNull
    public final View vipTag;
    @NonNull
    public final View walletItem;
    @NonNull
    public final View webItem;

    protected MyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View aboutItem
        , LinearLayout adminLayout
        , View appointmentSaveItem
        , TextView baseInfoText
        , View changeSiteItem
        , LinearLayout changeSiteLayout
        , View courierServiceItem
        , View expressSiteInquiryItem
        , View helpItem
        , View manageDivider
        , TextView mobileText
        , View printCodeItem
        , View realNameItem
        , TextView realNameStatusText
        , ImageView roleImage
        , View settingItem
        , TextView siteCodeText
        , View siteInfoItem
        , TextView siteNameText
        , View staffManageItem
        , View syncBaseDataItem
        , ImageView syncIcon
        , ProgressBar syncProgressBar
        , LinearLayout syncProgressLayout
        , TextView syncProgressText
        , Toolbar toolbar
        , TextView totalSaveFeeText
        , View updateItem
        , TextView userCodeText
        , View userInfoItem
        , ImageView vipIcon
        , View vipTag
        , View walletItem
        , View webItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aboutItem = aboutItem;
        this.adminLayout = adminLayout;
        this.appointmentSaveItem = appointmentSaveItem;
        this.baseInfoText = baseInfoText;
        this.changeSiteItem = changeSiteItem;
        this.changeSiteLayout = changeSiteLayout;
        this.courierServiceItem = courierServiceItem;
        this.expressSiteInquiryItem = expressSiteInquiryItem;
        this.helpItem = helpItem;
        this.manageDivider = manageDivider;
        this.mobileText = mobileText;
        this.printCodeItem = printCodeItem;
        this.realNameItem = realNameItem;
        this.realNameStatusText = realNameStatusText;
        this.roleImage = roleImage;
        this.settingItem = settingItem;
        this.siteCodeText = siteCodeText;
        this.siteInfoItem = siteInfoItem;
        this.siteNameText = siteNameText;
        this.staffManageItem = staffManageItem;
        this.syncBaseDataItem = syncBaseDataItem;
        this.syncIcon = syncIcon;
        this.syncProgressBar = syncProgressBar;
        this.syncProgressLayout = syncProgressLayout;
        this.syncProgressText = syncProgressText;
        this.toolbar = toolbar;
        this.totalSaveFeeText = totalSaveFeeText;
        this.updateItem = updateItem;
        this.userCodeText = userCodeText;
        this.userInfoItem = userInfoItem;
        this.vipIcon = vipIcon;
        this.vipTag = vipTag;
        this.walletItem = walletItem;
        this.webItem = webItem;
    }
}
