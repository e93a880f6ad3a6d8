package com.taldano.android.starfast.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityWalletMainBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvAlipayAccount;
    @NonNull
    public final TextView tvAlipayBind;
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
    public final TextView tvWechatAccount;
    @NonNull
    public final TextView tvWechatBind;
    @NonNull
    public final TextView tvWithdraw;

    protected ActivityWalletMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvAlipayAccount
        , TextView tvAlipayBind
        , TextView tvBalance
        , TextView tvChangePwd
        , TextView tvFrozenBalance
        , TextView tvTrace
        , TextView tvUsableBalance
        , TextView tvWechatAccount
        , TextView tvWechatBind
        , TextView tvWithdraw) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvAlipayAccount = tvAlipayAccount;
        this.tvAlipayBind = tvAlipayBind;
        this.tvBalance = tvBalance;
        this.tvChangePwd = tvChangePwd;
        this.tvFrozenBalance = tvFrozenBalance;
        this.tvTrace = tvTrace;
        this.tvUsableBalance = tvUsableBalance;
        this.tvWechatAccount = tvWechatAccount;
        this.tvWechatBind = tvWechatBind;
        this.tvWithdraw = tvWithdraw;
    }
}
