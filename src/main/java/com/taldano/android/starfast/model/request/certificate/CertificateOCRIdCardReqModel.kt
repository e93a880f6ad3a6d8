/*
 * Request carrying one cid for ID card OCR. Jackson detects fields, not getters, so the value is
 * written under the key cId.
 */
package com.taldano.android.starfast.model.request.certificate

import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonProperty

@JsonAutoDetect(
    getterVisibility = JsonAutoDetect.Visibility.NONE,
    fieldVisibility = JsonAutoDetect.Visibility.ANY
)
class CertificateOCRIdCardReqModel(cid: String) {
    @JsonProperty("cId")
    var cId: String

    init {
        cId = cid
    }
}
