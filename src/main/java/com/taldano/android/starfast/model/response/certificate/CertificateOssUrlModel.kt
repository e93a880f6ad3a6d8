/*
 * Describes one uploaded image as a pass flag, a cId and a url; keys missing from the JSON give
 * false and empty strings.
 */
package com.taldano.android.starfast.model.response.certificate

import com.fasterxml.jackson.annotation.JsonProperty

class CertificateOssUrlModel {
    @JsonProperty("pass")
    var pass: Boolean = false
    @JsonProperty("cId")
    var cId: String = ""
    @JsonProperty("url")
    var url: String = ""
}
