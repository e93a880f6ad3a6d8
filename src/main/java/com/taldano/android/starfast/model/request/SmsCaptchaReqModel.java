package com.taldano.android.starfast.model.request;

public class SmsCaptchaReqModel {

    public String imageCode;
    public String instanceId;
    public String validate;
}
