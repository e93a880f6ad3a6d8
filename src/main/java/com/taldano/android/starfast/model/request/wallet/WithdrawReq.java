package com.taldano.android.starfast.model.request.wallet;

public class WithdrawReq {

}
