/*
 * Response holding a single totalSave string, which is empty when the key is absent.
 */
package com.taldano.android.starfast.model.response

import com.fasterxml.jackson.annotation.JsonProperty

class NotifyReturnSmsResModel {
    @JsonProperty("totalSave")
    var totalSave: String = "";
}
