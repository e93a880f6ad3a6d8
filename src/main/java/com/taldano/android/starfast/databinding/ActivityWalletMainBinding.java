package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityWalletMainBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvBalance;
    @NonNull
    public final TextView tvChangePwd;
    @NonNull
    public final TextView tvFrozenBalance;
    @NonNull
    public final TextView tvTrace;
    @NonNull
    public final TextView tvUsableBalance;
    @NonNull
    public final TextView tvWithdraw;

    protected ActivityWalletMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvBalance
        , TextView tvChangePwd
        , TextView tvFrozenBalance
        , TextView tvTrace
        , TextView tvUsableBalance
        , TextView tvWithdraw) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvBalance = tvBalance;
        this.tvChangePwd = tvChangePwd;
        this.tvFrozenBalance = tvFrozenBalance;
        this.tvTrace = tvTrace;
        this.tvUsableBalance = tvUsableBalance;
        this.tvWithdraw = tvWithdraw;
    }
}
