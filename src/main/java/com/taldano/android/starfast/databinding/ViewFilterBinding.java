package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.google.android.flexbox.FlexboxLayout;

public abstract class ViewFilterBinding extends ViewDataBinding {
    @NonNull
    public final Button btnClose;
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final Button btnReset;
    @NonNull
    public final FlexboxLayout flCallStatus;
    @NonNull
    public final FlexboxLayout flExpress;
    @NonNull
    public final FlexboxLayout flInstorageTime;
    @NonNull
    public final FlexboxLayout flPickupTime;
    @NonNull
    public final FlexboxLayout flSignNotPickup;
    @NonNull
    public final FlexboxLayout flexDate;
    @NonNull
    public final FlexboxLayout flexExpress;
    @NonNull
    public final LinearLayout layoutCalendar;
    @NonNull
    public final LinearLayout layoutCustomTime;
    @NonNull
    public final LinearLayout layoutTimeSetting;
    @NonNull
    public final LinearLayout llFilterContent;
    @NonNull
    public final LinearLayout llInstorageCustom;
    @NonNull
    public final LinearLayout llPickupCustom;
    @NonNull
    public final LinearLayout llPickupTime;
    @NonNull
    public final LinearLayout llSignNotPickup;
    @NonNull
    public final TextView tvDateTitle;
    @NonNull
    public final TextView tvEndTime;
    @NonNull
    public final TextView tvFilterTitle;
    @NonNull
    public final TextView tvInstorageEnd;
    @NonNull
    public final TextView tvInstorageStart;
    @NonNull
    public final TextView tvInstorageTip;
    @NonNull
    public final TextView tvMoreExpress;
    @NonNull
    public final TextView tvMoreTime;
    @NonNull
    public final TextView tvPickupEnd;
    @NonNull
    public final TextView tvPickupStart;
    @NonNull
    public final TextView tvStartTime;

    protected ViewFilterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnClose
        , Button btnConfirm
        , Button btnReset
        , FlexboxLayout flCallStatus
        , FlexboxLayout flExpress
        , FlexboxLayout flInstorageTime
        , FlexboxLayout flPickupTime
        , FlexboxLayout flSignNotPickup
        , FlexboxLayout flexDate
        , FlexboxLayout flexExpress
        , LinearLayout layoutCalendar
        , LinearLayout layoutCustomTime
        , LinearLayout layoutTimeSetting
        , LinearLayout llFilterContent
        , LinearLayout llInstorageCustom
        , LinearLayout llPickupCustom
        , LinearLayout llPickupTime
        , LinearLayout llSignNotPickup
        , TextView tvDateTitle
        , TextView tvEndTime
        , TextView tvFilterTitle
        , TextView tvInstorageEnd
        , TextView tvInstorageStart
        , TextView tvInstorageTip
        , TextView tvMoreExpress
        , TextView tvMoreTime
        , TextView tvPickupEnd
        , TextView tvPickupStart
        , TextView tvStartTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClose = btnClose;
        this.btnConfirm = btnConfirm;
        this.btnReset = btnReset;
        this.flCallStatus = flCallStatus;
        this.flExpress = flExpress;
        this.flInstorageTime = flInstorageTime;
        this.flPickupTime = flPickupTime;
        this.flSignNotPickup = flSignNotPickup;
        this.flexDate = flexDate;
        this.flexExpress = flexExpress;
        this.layoutCalendar = layoutCalendar;
        this.layoutCustomTime = layoutCustomTime;
        this.layoutTimeSetting = layoutTimeSetting;
        this.llFilterContent = llFilterContent;
        this.llInstorageCustom = llInstorageCustom;
        this.llPickupCustom = llPickupCustom;
        this.llPickupTime = llPickupTime;
        this.llSignNotPickup = llSignNotPickup;
        this.tvDateTitle = tvDateTitle;
        this.tvEndTime = tvEndTime;
        this.tvFilterTitle = tvFilterTitle;
        this.tvInstorageEnd = tvInstorageEnd;
        this.tvInstorageStart = tvInstorageStart;
        this.tvInstorageTip = tvInstorageTip;
        this.tvMoreExpress = tvMoreExpress;
        this.tvMoreTime = tvMoreTime;
        this.tvPickupEnd = tvPickupEnd;
        this.tvPickupStart = tvPickupStart;
        this.tvStartTime = tvStartTime;
    }
}
