/*
 * Request body naming one waybill by express and bill code. Both are null when the no-argument
 * constructor is used, until they are set.
 */
package com.taldano.android.starfast.model.request;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 *  运单拒收/关闭订单/解除拒收
 * */
@NoArgsConstructor
@Data
public class CancelSignReqModel {

    public CancelSignReqModel(String billCode, String expressCode) {
        this.expressCode = expressCode;
        this.billCode = billCode;
    }

    public String expressCode;

    public String billCode;
}
