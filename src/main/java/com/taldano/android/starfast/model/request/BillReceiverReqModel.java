/*
 * Request body naming one waybill.
 */
package com.taldano.android.starfast.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class BillReceiverReqModel {
    /**
     * The field is named expressCode in Java but is written as expressCompanyCode in the JSON.
     */
    @JsonProperty("expressCompanyCode") public String expressCode;

    public String billCode;
}
