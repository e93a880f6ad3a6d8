package com.taldano.android.starfast.model.response.instorage

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 获取四位包裹收件人Response model
 */
class PossibleReceiverLast4ResModel {
    //收件人列表
    @field:JsonProperty(value = "receivers")
    val receivers: List<PossibleReceiverLast4Item>? = null
}
