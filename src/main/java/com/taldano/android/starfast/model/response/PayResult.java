package com.taldano.android.starfast.model.response;

public class PayResult {

    public String resultStatus;

    public String getResultStatus() {
        return resultStatus;
    }
}
