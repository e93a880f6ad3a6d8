/*
 * Request body carrying receiverPhone, empty by default, under the receiverPhone key.
 */
package com.taldano.android.starfast.model.request.instorage

import com.fasterxml.jackson.annotation.JsonProperty

class ReceiverNameReqModel(
    @JsonProperty("receiverPhone")
    val receiverPhone: String = "",
)
