/*
 * Holds one page of the courier list as Jackson reads it from JSON, with the couriers taken from
 * the "rows" array into courierList.
 */
package com.taldano.android.starfast.model.response.courier

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 代收员列表Response model
 */
class CourierListResModel {

    @field:JsonProperty("total")
    var total: Int = 0

    @field:JsonProperty("pageSize")
    var pageSize: Int = 0

    @field:JsonProperty("records")
    var records: Int = 0

    @field:JsonProperty("rows")
    var courierList: MutableList<CourierResModel> = mutableListOf()
}
