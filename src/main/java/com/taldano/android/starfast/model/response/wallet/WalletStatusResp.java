package com.taldano.android.starfast.model.response.wallet;

public class WalletStatusResp {

    public Integer status;
    public String walletUserId;

    public Integer getStatus() {
        return status;
    }
}
