/*
 * Certification submission made of a certificate type plus two optional parts. One part holds
 * personal identity data and the other holds service-site photo data. Each part is a nested class
 * whose fields default to empty strings, false or 0.
 */
package com.taldano.android.starfast.model.request.certificate

import com.fasterxml.jackson.annotation.JsonProperty

class CertificateSubmitReqModel {
    /**
     * Declaring the nested types inside the companion lets realUser and realServiceSite name them
     * without qualification.
     */
    companion object {
        /**
         * Identity part: name, ID number, three photo cids, a modification flag and a status.
         */
        class RealUser {
            /**
             * 快递员是否修改过身份
             */
            @JsonProperty("idModify")
            var idModify: Boolean = false

            /**
             * 认证状态
             */
            var status = 0

            /**
             * 快递员，驿站是的个人姓名
             */
            @JsonProperty("name")
            var name: String = ""

            /**
             * 快递员，驿站个人的身份证号
             */
            @JsonProperty("idNumber")
            var idNumber: String = ""

            /**
             * 身份证正面照 cid
             */
            @JsonProperty("cIdFront")
            var cidFront: String = ""

            /**
             * 身份证反面照 cid
             */
            @JsonProperty("cIdBack")
            var cidBack: String = ""

            /**
             * 个人持身份证照 cid
             */
            @JsonProperty("cIdWithUser")
            var cidWithUser: String = ""
        }

        /**
         * Site part holding indoor, outdoor and site record receipt photo cids.
         */
        class RealServiceSite {
            /**
             * 场所内照片
             */
            @JsonProperty("cIdIndoor")
            var cidIndoor: String = ""

            /**
             * 场所外照片
             */
            @JsonProperty("cIdOutdoor")
            var cidOutdoor: String = ""

            /**
             * Unlike the other photo keys, this key uses lowercase cid, the same as the property
             * name.
             */
            @JsonProperty("cidSiteRecordReceipt")
            var cidSiteRecordReceipt: String = ""
        }
    }

    /**
     * certificateType defaults to 0. realUser and realServiceSite stay null until the caller fills
     * the part it submits.
     */
    @JsonProperty("certificateType")
    var certificateType = 0

    /**
     * 快递员信息
     */
    @JsonProperty("realUser")
    var realUser: RealUser? = null

    /**
     * 驿站的认证
     */
    @JsonProperty("realServiceSite")
    var realServiceSite: RealServiceSite? = null
}
