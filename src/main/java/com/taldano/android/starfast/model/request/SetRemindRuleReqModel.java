package com.taldano.android.starfast.model.request;

import java.util.List;

public class SetRemindRuleReqModel {

    public int maxInstorageDay;
    public int minInstorageDay;
    public int needFilterSignNotPickup;
    public List<SendSmsTemplate> templates;

    public static class SendSmsTemplate {
        public long smsId;
        public String messageType;
        public String templateType;
    }
}
