package com.taldano.android.starfast.model.response.wallet;

public class WalletStatusResp {

    public String status;

    public String getStatus() {
        return status;
    }
}
