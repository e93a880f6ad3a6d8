/*
 * Holds certification status flags and limits that Jackson fills from JSON; keys missing from the
 * JSON keep the initial values set here, such as a dayLimit of 15.
 */
package com.taldano.android.starfast.model.response.certificate

import com.fasterxml.jackson.annotation.JsonProperty

class CertificateStatusResModel {
    @JsonProperty("certificateStatus")
    var certificateStatus: Int = 0
    @JsonProperty("instorageAvailable")
    var instorageAvailable: Int = 1
    @JsonProperty("realUserStatus") //  认证状态
    var realUserStatus: Int = 1
    @JsonProperty("realServiceSiteStatus") //  驿站认证状态
    var realServiceSiteStatus: Int = 1
    @JsonProperty("dayLimit")  //  天数限制
    var dayLimit: Int = 15
    @JsonProperty("uploadSiteRecordReceipt") //  是否需要上传备案证明
    var uploadSiteRecordReceipt: Int = -1

    @JsonProperty("certificateArea")
    var certificateArea: Boolean = false //  是否在认证区域(默认false)

    @JsonProperty("serviceSiteType")
    var serviceSiteType: Int = 0

    /**
     * The JSON key promptInterval is bound to the property daysInterval, so Kotlin code reads this
     * value under that name.
     */
    @JsonProperty("promptInterval")
    var daysInterval: Int = 0

    /**
     * In the same way, the JSON key notAuthCanInstorage is stored in the property
     * noAuthCanInstorage.
     */
    @JsonProperty("notAuthCanInstorage")
    var noAuthCanInstorage: Boolean = false  // 未认证能否提交入库

}
