/*
 * Request naming one parcel by bill code and express code. The init block copies both constructor
 * values into Jackson-mapped properties.
 */
package com.taldano.android.starfast.model.request

import com.fasterxml.jackson.annotation.JsonProperty

class PhoneSingleGetReqModel(
    /**
     * 托寄物快递单号
     */
    billCode: String,
    expressCode: String
) {
    @JsonProperty("billCode")
    var billCode = ""

    @JsonProperty("expressCode")
    var expressCode = ""

    init {
        this.billCode = billCode
        this.expressCode = expressCode
    }
}
