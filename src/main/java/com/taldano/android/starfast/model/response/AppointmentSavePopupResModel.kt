/*
 * Popup data about cost savings, with counts and fees kept as strings and a list of province, site
 * name and fee entries.
 */
package com.taldano.android.starfast.model.response

import com.fasterxml.jackson.annotation.JsonProperty

class AppointmentSavePopupResModel {
    //节省成本所弹出的内容
    @JsonProperty("showDialogArea")
    var showDialogArea: Boolean = false

    @JsonProperty("returnCount")
    var returnCount: String = ""

    @JsonProperty("returnFee")
    var returnFee: String = ""

    @JsonProperty("smsSendCount")
    var smsSendCount: String = ""

    /**
     * The JSON key smsSendCountFee is read into saveMax, so the property name differs from the
     * wire name.
     */
    @JsonProperty("smsSendCountFee")
    var saveMax: String = ""

    @JsonProperty("returnCountAll")
    var returnCountAll: String = ""

    @JsonProperty("returnMoneyAll")
    var returnMoneyAll: String = ""

    /**
     * Defaults to a one-element list holding a blank TopList rather than an empty list.
     */
    @JsonProperty("topLists")
    val topLists: List<TopList> = listOf(TopList())

    class TopList {
        @JsonProperty("province")
        var province: String = ""

        // The JSON key maskSiteName maps to siteName.
        @JsonProperty("maskSiteName")
        var siteName: String = ""

        @JsonProperty("returnFee")
        var returnFee: String = ""
    }
}
