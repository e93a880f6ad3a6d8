/*
 * Request body with expressCode, billCode and position strings, each empty by default and
 * serialized under its own name.
 */
package com.taldano.android.starfast.model.request.instorage

import com.fasterxml.jackson.annotation.JsonProperty

class ReceiverGunVerReqModel(
    @JsonProperty("expressCode")
    val expressCode: String = "",
    @JsonProperty("billCode")
    val billCode: String = "",
    @JsonProperty("position")
    val position: String = ""

)
