/*
 * Paged wallet trace filter with trade type, service site list and pay-time range.
 */
package com.taldano.android.starfast.model.request

import com.taldano.android.starfast.base.model.UserInfo

class WalletTraceListReqModel {
    var page: Int = 1
    var size: Int = 10
    var tradeType: Int? = null
    var serviceSiteList: List<UserInfo.OpenService>? = null
    var payTimeBegin: Long = 0L
    var payTimeEnd: Long = 0L

    /**
     * tradeType starts as null, but reset sets it to 1 and zeroes the pay-time range.
     */
    fun reset() {
        page = 1
        size = 10
        tradeType = 1
        serviceSiteList = null
        payTimeBegin = 0
        payTimeEnd = 0
    }
}
