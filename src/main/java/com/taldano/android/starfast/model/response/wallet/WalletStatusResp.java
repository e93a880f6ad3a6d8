package com.taldano.android.starfast.model.response.wallet;

public class WalletStatusResp {
}
