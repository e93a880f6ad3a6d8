/*
 * Request body for a bind call carrying user name, password and code, each defaulting to an empty
 * string.
 */
package com.taldano.android.starfast.model.request.wechat

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * @Description 微信绑定
 */
class WechatBindReqModel {
    @JsonProperty("userName")
    var userName: String = ""
    @JsonProperty("password")
    var password: String = ""
    @JsonProperty("code")
    var code: String = ""
}
