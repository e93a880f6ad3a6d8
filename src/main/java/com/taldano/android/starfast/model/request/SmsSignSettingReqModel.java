package com.taldano.android.starfast.model.request;

public class SmsSignSettingReqModel {

    public String signature;

    public SmsSignSettingReqModel() {
    }

    public SmsSignSettingReqModel(String signature) {
        this.signature = signature;
    }
}
