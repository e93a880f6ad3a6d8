/*
 * Immutable request body with code, validateKey and mobile; the no-argument constructor fills all
 * three with empty strings.
 */
package com.taldano.android.starfast.model.request.wechat

import com.fasterxml.jackson.annotation.JsonProperty

class WechatUnbindReqModel(
    @JsonProperty("code") val code: String,
    @JsonProperty("validateKey") val validateKey: String,
    @JsonProperty("mobile") val mobile: String
) {
    constructor() : this("", "", "")
}
