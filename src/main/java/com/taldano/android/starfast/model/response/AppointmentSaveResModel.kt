/*
 * Savings summary with yesterday's count and fee, a total fee, and an optional list of per-date
 * detail rows.
 */
package com.taldano.android.starfast.model.response

import com.fasterxml.jackson.annotation.JsonProperty

class AppointmentSaveResModel {
    /**
     * Stays null when the key is absent, unlike the other fields, which default to zero or empty.
     */
    @JsonProperty("saveDetails")
    var saveDetails: List<SaveDetail>? = null

    @JsonProperty("yesterdaySaveCount")
    var yesterdaySaveCount: Int = 0

    @JsonProperty("totalSaveFee")
    var totalSaveFee: String = ""

    @JsonProperty("yesterdaySaveFee")
    var yesterdaySaveFee: String = ""

    class SaveDetail {
        @JsonProperty("saveDate")
        var saveDate:Long = 0

        @JsonProperty("saveType")
        var saveType:String = ""

        /**
         * Defaults to 1, not 0, when the key is missing.
         */
        @JsonProperty("saveCount")
        var saveCount:Int = 1

        @JsonProperty("saveFee")
        var saveFee:String = ""
    }
}
