/*
 * Request body listing waybills to intercept. Each entry is a bill code and express code pair,
 * given through its constructor.
 */
package com.taldano.android.starfast.model.request;

import java.util.List;

import lombok.Data;

@Data
public class BillInterceptReqModel {
    public List<InterceptItemReqModel> waybills;

    public static class InterceptItemReqModel{
        public String billCode;
        public String expressCode;
        public InterceptItemReqModel(String billCode, String expressCode) {
            this.billCode = billCode;
            this.expressCode = expressCode;
        }
    }
}
