/*
 * Request body carrying one bill code, given at construction.
 */
package com.taldano.android.starfast.model.request;

import lombok.Data;

@Data
public class GuessExpressReqModel {
    public GuessExpressReqModel(String billCode) {
        this.billCode = billCode;
    }

    public String billCode;
}
