package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySetRulesBinding extends ViewDataBinding {
    @NonNull
    public final Button btnSave;
    @NonNull
    public final ImageView ivFilterSwitch;
    @NonNull
    public final LinearLayout llTemplate;
    @NonNull
    public final TextView tvEndDay;
    @NonNull
    public final TextView tvEndLabel;
    @NonNull
    public final TextView tvFilterHint;
    @NonNull
    public final TextView tvFilterState;
    @NonNull
    public final TextView tvRuleHint;
    @NonNull
    public final TextView tvStartDay;
    @NonNull
    public final TextView tvStartLabel;

    protected ActivitySetRulesBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnSave
        , ImageView ivFilterSwitch
        , LinearLayout llTemplate
        , TextView tvEndDay
        , TextView tvEndLabel
        , TextView tvFilterHint
        , TextView tvFilterState
        , TextView tvRuleHint
        , TextView tvStartDay
        , TextView tvStartLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSave = btnSave;
        this.ivFilterSwitch = ivFilterSwitch;
        this.llTemplate = llTemplate;
        this.tvEndDay = tvEndDay;
        this.tvEndLabel = tvEndLabel;
        this.tvFilterHint = tvFilterHint;
        this.tvFilterState = tvFilterState;
        this.tvRuleHint = tvRuleHint;
        this.tvStartDay = tvStartDay;
        this.tvStartLabel = tvStartLabel;
    }
}
