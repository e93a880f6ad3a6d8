/*
 * Request body pairing walletUserId and weixinCode, serialized as UserId and WeixinCode; both
 * start null.
 */
package com.taldano.android.starfast.model.request.wallet

import com.fasterxml.jackson.annotation.JsonProperty

class BindWechatReq {
    @JsonProperty("UserId")
    var walletUserId:String? = null

    @JsonProperty("WeixinCode")
    var weixinCode:String? = null
}
