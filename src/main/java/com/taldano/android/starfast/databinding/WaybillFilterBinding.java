package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class WaybillFilterBinding extends ViewDataBinding {
    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final FlexboxLayout flexDateItems;
    @NonNull
    public final ImageView ivSignNotPickupSwitch;
    @NonNull
    public final LinearLayout llCustomDate;
    @NonNull
    public final LinearLayout llDateOptions;
    @NonNull
    public final LinearLayout llExpressRow;
    @NonNull
    public final TextView llPickupTip;
    @NonNull
    public final TextView llRemindTip;
    @NonNull
    public final LinearLayout llSignNotPickup;
    @NonNull
    public final LinearLayout llTemplate;
    @NonNull
    public final LinearLayout llTimeRow;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView tvEndDate;
    @NonNull
    public final TextView tvEndDateLabel;
    @NonNull
    public final TextView tvExpressCompany;
    @NonNull
    public final TextView tvInstorageTime;
    @NonNull
    public final TextView tvPickupTip;
    @NonNull
    public final TextView tvStartDate;
    @NonNull
    public final TextView tvStartDateLabel;
    @NonNull
    public final TextView tvSwitchStatus;
    @NonNull
    public final TextView tvTimeTip;
    @NonNull
    public final View viewRemindDivider;

    protected WaybillFilterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnSubmit
        , FlexboxLayout flexDateItems
        , ImageView ivSignNotPickupSwitch
        , LinearLayout llCustomDate
        , LinearLayout llDateOptions
        , LinearLayout llExpressRow
        , TextView llPickupTip
        , TextView llRemindTip
        , LinearLayout llSignNotPickup
        , LinearLayout llTemplate
        , LinearLayout llTimeRow
        , TabLayout tabLayout
        , TextView tvEndDate
        , TextView tvEndDateLabel
        , TextView tvExpressCompany
        , TextView tvInstorageTime
        , TextView tvPickupTip
        , TextView tvStartDate
        , TextView tvStartDateLabel
        , TextView tvSwitchStatus
        , TextView tvTimeTip
        , View viewRemindDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubmit = btnSubmit;
        this.flexDateItems = flexDateItems;
        this.ivSignNotPickupSwitch = ivSignNotPickupSwitch;
        this.llCustomDate = llCustomDate;
        this.llDateOptions = llDateOptions;
        this.llExpressRow = llExpressRow;
        this.llPickupTip = llPickupTip;
        this.llRemindTip = llRemindTip;
        this.llSignNotPickup = llSignNotPickup;
        this.llTemplate = llTemplate;
        this.llTimeRow = llTimeRow;
        this.tabLayout = tabLayout;
        this.tvEndDate = tvEndDate;
        this.tvEndDateLabel = tvEndDateLabel;
        this.tvExpressCompany = tvExpressCompany;
        this.tvInstorageTime = tvInstorageTime;
        this.tvPickupTip = tvPickupTip;
        this.tvStartDate = tvStartDate;
        this.tvStartDateLabel = tvStartDateLabel;
        this.tvSwitchStatus = tvSwitchStatus;
        this.tvTimeTip = tvTimeTip;
        this.viewRemindDivider = viewRemindDivider;
    }
}
