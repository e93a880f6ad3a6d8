/*
 * Request body carrying one month string, which Jackson writes under the key month.
 */
package com.taldano.android.starfast.model.request

import com.fasterxml.jackson.annotation.JsonProperty

class AppointmentSaveReqModel (
    /**
     * 月份
     */
    month:String
){
    @JsonProperty("month")
    var month:String = ""
    init {
        this.month = month
    }
}
