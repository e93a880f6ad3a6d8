/*
 * Request body naming one waybill by bill code and express code, both given together at
 * construction.
 */
package com.taldano.android.starfast.model.request;

import lombok.Data;

@Data
public class LastTemplateReqModel {
    public LastTemplateReqModel(String billCode, String expressCode) {
        this.billCode = billCode;
        this.expressCode = expressCode;
    }

    public String billCode;
    public String expressCode;
}
