/*
 * Request body naming one bill code, which must be given at construction.
 */
package com.taldano.android.starfast.model.request;

import lombok.Data;

@Data
public class CallRecordsReqModel {
    public String billCode;

    public CallRecordsReqModel(String billCode) {
        this.billCode = billCode;
    }
}
