/*
 * Request body carrying one billCode, empty by default, serialized under billCode.
 */
package com.taldano.android.starfast.model.request.instorage

import com.fasterxml.jackson.annotation.JsonProperty

class InboundImageUploadUrlReqModel(
    @JsonProperty("billCode")
    val billCode: String = ""

)
