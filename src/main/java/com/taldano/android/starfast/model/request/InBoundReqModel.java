/*
 * Inbound request holding waybills and message templates.
 */
package com.taldano.android.starfast.model.request;

import java.util.List;

import lombok.Data;

@Data
public class InBoundReqModel {

    /**
     * sendSms is a nullable Integer. Each template names a type, a nullable Long smsId and a
     * message type.
     */
    public Integer sendSms;
    public List<StoreGoodsReqModel> waybills;
    public List<StoreGoodsTemplate> templates;

    public static class StoreGoodsTemplate{
        public String templateType;
        public Long smsId ;
        public String messageType;
    }
}
