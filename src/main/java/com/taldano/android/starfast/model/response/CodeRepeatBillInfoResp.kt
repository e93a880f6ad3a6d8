/*
 * Wraps a nullable list of CodeRepeatBillInfoModel entries held in dos.
 */
package com.taldano.android.starfast.model.response

class CodeRepeatBillInfoResp {
    var dos: List<CodeRepeatBillInfoModel>? = null
}
