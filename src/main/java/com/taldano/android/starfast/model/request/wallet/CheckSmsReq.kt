/*
 * Request body sending an SMS code, its type and a phone number under capitalized keys.
 */
package com.taldano.android.starfast.model.request.wallet

import com.fasterxml.jackson.annotation.JsonProperty

class CheckSmsReq {
    @JsonProperty("Code")
    var code: String? = null
    /**
     * Defaults to 1 unless the caller sets another type.
     */
    @JsonProperty("ValidCodeType")
    var validCodeType: Int = 1
    @JsonProperty("PhoneNumber")
    var phoneNumber:String? = null
}
