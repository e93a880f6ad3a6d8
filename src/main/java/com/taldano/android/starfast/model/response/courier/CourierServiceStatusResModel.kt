/*
 * Carries the single canInstorageReceive flag read from JSON, which stays 0 when the field is
 * absent.
 */
package com.taldano.android.starfast.model.response.courier

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 后台调用判断是否支持需代收件处判断
 */
class CourierServiceStatusResModel {

    @field:JsonProperty("canInstorageReceive")
    var canInstorageReceive: Int = 0
}
