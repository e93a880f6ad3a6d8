package com.taldano.android.starfast.model.request.wallet;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.util.PasswordEncryptor;

/**
 * Withdraws the amount of a withdrawal order created before (CreateWalletOrder), confirmed by the
 * transaction password, encrypted like in PayByWalletReq with the current walletUserId.
 */
public class WithdrawReq {

    @JsonProperty("orderid")
    public String orderNumber;

    @JsonProperty("TradePassword")
    public String password;

    public WithdrawReq(String orderNumber, String plainPassword) {
        this.orderNumber = orderNumber;
        this.password = PasswordEncryptor.encrypt(AccountUtil.getInstance().getWalletUserId(), plainPassword == null ? "" : plainPassword);
    }
}
