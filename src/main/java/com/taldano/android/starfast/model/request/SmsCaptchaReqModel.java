package com.taldano.android.starfast.model.request;

/**
 * Asks for an SMS code to a number, for one purpose (type), e.g. "validateDevice", "forgetPwd",
 * "register", "bindSubAccount"; the captcha values when a captcha guarded the send.
 */
public class SmsCaptchaReqModel {
    public String mobile;
    public String type;
    public String imageCode;
    public String instanceId;
    public String validate;

    public SmsCaptchaReqModel() {
    }

    public SmsCaptchaReqModel(String mobile, String type) {
        this.mobile = mobile;
        this.type = type;
    }
}
