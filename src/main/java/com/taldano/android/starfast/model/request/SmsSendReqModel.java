package com.taldano.android.starfast.model.request;

public class SmsSendReqModel {

    public String templates;
    public int sort;
    public String uptoStandard;
    public String waybills;

    public static class SendSmsTemplate {
        public String messageType;
        public String smsId;
        public String templateType;

        public SendSmsTemplate() {
        }

        public SendSmsTemplate(Long smsId, String messageType, String templateType) {
            this.smsId = String.valueOf(smsId);
            this.messageType = messageType;
            this.templateType = templateType;
        }
    }

    public static class Waybills {
    }
}
