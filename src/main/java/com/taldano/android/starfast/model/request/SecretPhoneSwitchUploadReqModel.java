package com.taldano.android.starfast.model.request;

public class SecretPhoneSwitchUploadReqModel {

    public String deviceToken;
    public int status;

    public SecretPhoneSwitchUploadReqModel() {
    }

    public SecretPhoneSwitchUploadReqModel(String deviceToken, int status) {
        this.deviceToken = deviceToken;
        this.status = status;
    }
}
