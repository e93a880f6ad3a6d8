package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityWithdrawBinding extends ViewDataBinding {
    @NonNull
    public final EditText etAmount;
    @NonNull
    public final TextView tvAccount;
    @NonNull
    public final TextView tvRate;
    @NonNull
    public final TextView tvUsableBalance;
    @NonNull
    public final TextView tvWithdraw;

    protected ActivityWithdrawBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText etAmount
        , TextView tvAccount
        , TextView tvRate
        , TextView tvUsableBalance
        , TextView tvWithdraw) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etAmount = etAmount;
        this.tvAccount = tvAccount;
        this.tvRate = tvRate;
        this.tvUsableBalance = tvUsableBalance;
        this.tvWithdraw = tvWithdraw;
    }
}
