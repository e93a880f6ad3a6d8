package com.taldano.android.starfast.model.request;

import java.util.List;

public class SmsSendReqModel {

    public List<SendSmsTemplate> templates;
    public int sort;
    public boolean uptoStandard;
    public List<Waybills> waybills;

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
        public String billCode;
        public String expressCode;
    }
}
