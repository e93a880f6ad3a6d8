/*
 * Holds a certification detail response that Jackson fills from JSON: an overall status, a user
 * section and a service site section, each with its own status, message and image references as
 * CertificateOssUrlModel. Fields missing from the JSON keep their initial values, so a missing
 * uploadSiteRecordReceipt reads as -1 and a missing section reads as null.
 */
package com.taldano.android.starfast.model.response.certificate

import com.fasterxml.jackson.annotation.JsonProperty

class CertificateDetailResModel {
    @JsonProperty("certificateStatus")
    var certificateStatus: Int = 0

    @JsonProperty("realUser")
    var realUser: RealUser? = null

    @JsonProperty("realServiceSite")
    var realServiceSite: RealServiceSite? = null

    @JsonProperty("uploadSiteRecordReceipt")
    var uploadSiteRecordReceipt: Int = -1

    /**
     * The nested classes sit inside the companion object, so Kotlin code names them
     * CertificateDetailResModel.Companion.RealUser and
     * CertificateDetailResModel.Companion.RealServiceSite.
     */
    companion object {
        class RealUser {
            @JsonProperty("status")
            var status: Int = 0

            @JsonProperty("message")
            var message: String? = ""

            @JsonProperty("name")
            var name: String? = null

            @JsonProperty("idNumber")
            var idNumber: String? = null

            @JsonProperty("idWithUser")
            var idWithUser: CertificateOssUrlModel? = null
        }

        class RealServiceSite {
            @JsonProperty("status")
            var status: Int = 0

            @JsonProperty("message")
            var message: String? = ""

            @JsonProperty("indoor")
            var indoor: CertificateOssUrlModel? = null

            @JsonProperty("outdoor")
            var outdoor: CertificateOssUrlModel? = null

            @JsonProperty("siteRecordReceipt")
            var siteRecordReceipt: CertificateOssUrlModel? = null
        }
    }
}
