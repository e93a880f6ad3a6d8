/*
 * Request body naming one waybill by express and bill code.
 */
package com.taldano.android.starfast.model.request;

import lombok.Data;

@Data
public class CommunHistoryDetailReqModel {
    public String expressCode;
    public String billCode;
}
