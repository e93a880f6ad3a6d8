/*
 * Request body whose courierOpenStatus is serialized under the CanInstorageReceive key.
 */
package com.taldano.android.starfast.model.request.courier

import com.fasterxml.jackson.annotation.JsonProperty

class UpdateCourierOpenStatusReq(@field:JsonProperty("CanInstorageReceive") var courierOpenStatus: Int?)
