/*
 * Holds image references for a certification upload, grouped into user ID photos and service site
 * photos, each a CertificateOssUrlModel. Every section and image field starts as null, so callers
 * must null-check each one before use.
 */
package com.taldano.android.starfast.model.response.certificate

import com.fasterxml.jackson.annotation.JsonProperty

class CertificateOssResModel {
    @JsonProperty("realUser")
    var realUser: RealUser? = null

    @JsonProperty("realServiceSite")
    var realServiceSite: RealServiceSite? = null

    /**
     * Because these types are nested in the companion object, Kotlin names them
     * CertificateOssResModel.Companion.RealUser and
     * CertificateOssResModel.Companion.RealServiceSite.
     */
    companion object {
        class RealUser {
            @JsonProperty("idFront")
            var idFront: CertificateOssUrlModel? = null

            @JsonProperty("idBack")
            var idBack: CertificateOssUrlModel? = null

            @JsonProperty("idWithUser")
            var idWithUser: CertificateOssUrlModel? = null
        }
        class RealServiceSite {
            @JsonProperty("siteIndoor")
            var siteIndoor: CertificateOssUrlModel? = null

            @JsonProperty("siteOutdoor")
            var siteOutdoor: CertificateOssUrlModel? = null
            @JsonProperty("siteRecordReceipt")
            var siteRecordReceipt: CertificateOssUrlModel? = null
        }
    }
}
