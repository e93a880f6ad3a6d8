/*
 * Jackson-mapped response holding a bind status code and a nickname, defaulting to 0 and empty
 * text.
 */
package com.taldano.android.starfast.model.response.wechat

import com.fasterxml.jackson.annotation.JsonProperty

class WechatBindStatusResModel {
    @JsonProperty("bindStatus")
    var bindStatus: Int = 0
    @JsonProperty("wxNickName")
    var wxNickName: String = ""
}
