package com.taldano.android.starfast.model.response.instorage

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 获取收件人姓名结果
 */
class ReceiverNameResModel {
    //收件人姓名
    @field:JsonProperty(value = "receiverName")
    var receiverName: String? = null
}
