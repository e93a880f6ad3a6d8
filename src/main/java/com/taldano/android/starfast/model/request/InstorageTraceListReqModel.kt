/*
 * Paged filter for an in-storage trace list. It holds paging, optional express code, neighbor user
 * and bill code filters, a pay-time range, and fixed provider and site codes.
 */
package com.taldano.android.starfast.model.request

class InstorageTraceListReqModel(serviceProvideCode: String, serviceSiteCode: String) {
    var page: Int = 1
    var size: Int = 10
    var expressCodeList: MutableList<String>? = null
    var neighborUserIds: MutableList<String>? = null
    var billCode: String? = null
    val serviceProvideCode: String = serviceProvideCode
    val serviceSiteCode: String = serviceSiteCode
    var payTimeBegin: Long = 0
    var payTimeEnd: Long = 0

    /**
     * Returns paging to page 1 of 10 and clears the three filters. The pay-time range and both
     * codes keep their values.
     */
    fun reset() {
        page = 1
        size = 10
        expressCodeList = null
        neighborUserIds = null
        billCode = null
    }
}
