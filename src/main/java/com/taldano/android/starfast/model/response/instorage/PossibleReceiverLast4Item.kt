package com.taldano.android.starfast.model.response.instorage

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 四位包裹的收件人
 */
class PossibleReceiverLast4Item {
    //收件人手机号码
    @field:JsonProperty(value = "receiverPhone")
    var receiverPhone: String = ""

    //收件人姓名
    @field:JsonProperty(value = "receiverName")
    var receiverName: String? = null
}
