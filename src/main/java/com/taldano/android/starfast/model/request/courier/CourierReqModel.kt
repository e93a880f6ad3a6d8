/*
 * Request body for a courier lookup, sending content under the UserNameOrPhone key.
 */
package com.taldano.android.starfast.model.request.courier

import com.fasterxml.jackson.annotation.JsonProperty

class CourierReqModel(@JsonProperty("UserNameOrPhone") var content: String?, var serviceProvideCode: String? = null, var serviceSiteCode: String? = null) {
    var page = 1
    /**
     * Paging starts at page 1 and size -1 unless a caller changes them.
     */
    var size = -1
}
