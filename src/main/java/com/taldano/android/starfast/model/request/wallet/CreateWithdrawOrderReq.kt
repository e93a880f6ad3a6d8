/*
 * Withdraw order request body; all four fields start null until set.
 */
package com.taldano.android.starfast.model.request.wallet

class CreateWithdrawOrderReq {
    var businessType:Int? = null
    var dealType:String? = null
    var remark:String? = null
    var totalFee:Double? = null
}
