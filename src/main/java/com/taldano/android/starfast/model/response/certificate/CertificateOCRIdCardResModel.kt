/*
 * Holds the name and ID number returned for an ID card; keys missing from the JSON leave empty
 * strings.
 */
package com.taldano.android.starfast.model.response.certificate

import com.fasterxml.jackson.annotation.JsonProperty

class CertificateOCRIdCardResModel {
    @JsonProperty("name")
    var name: String = ""

    @JsonProperty("idNumber")
    var idNumber: String = ""
}
