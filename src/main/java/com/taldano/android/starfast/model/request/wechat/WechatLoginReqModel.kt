/*
 * Request body holding a single code; the no-argument constructor sets it to an empty string.
 */
package com.taldano.android.starfast.model.request.wechat

import com.fasterxml.jackson.annotation.JsonProperty

class WechatLoginReqModel(
    @JsonProperty("code")
    val code: String
) {
    constructor() : this("")
}
