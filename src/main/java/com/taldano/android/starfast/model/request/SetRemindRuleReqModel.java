package com.taldano.android.starfast.model.request;

public class SetRemindRuleReqModel {

    public String maxInstorageDay;
    public String minInstorageDay;
    public String needFilterSignNotPickup;
    public String templates;

    public static class SendSmsTemplate {
    }
}
