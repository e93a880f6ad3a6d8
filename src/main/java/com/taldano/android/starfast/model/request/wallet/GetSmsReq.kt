/*
 * Request body asking for an SMS code; ValidCodeType defaults to 1.
 */
package com.taldano.android.starfast.model.request.wallet

import com.fasterxml.jackson.annotation.JsonProperty

class GetSmsReq {
    @JsonProperty("ValidCodeType")
    var validCodeType: Int = 1
}
