/*
 * Request with one integer certificate type, annotated on the backing field for Jackson.
 */
package com.taldano.android.starfast.model.request.certificate

import com.fasterxml.jackson.annotation.JsonProperty

class CertificateOssReqModel(
    @field:JsonProperty("certificateType")
    var certificateType: Int
)
