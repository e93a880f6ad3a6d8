package com.taldano.android.starfast.model.request;

public class SmsCaptchaVerifyReqModel {

    public String mobile;
    public String phone;
    public String smsCaptcha;

    public SmsCaptchaVerifyReqModel() {
    }

    public SmsCaptchaVerifyReqModel(String mobile, String phone, String smsCaptcha) {
        this.mobile = mobile;
        this.phone = phone;
        this.smsCaptcha = smsCaptcha;
    }
}
