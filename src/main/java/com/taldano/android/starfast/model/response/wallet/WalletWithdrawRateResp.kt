/*
 * Withdrawal limits and rate arrive as nullable strings, so parse them before comparing amounts.
 */
package com.taldano.android.starfast.model.response.wallet

class WalletWithdrawRateResp {
    var minWithDrawAmount:String? = null//最小提现金额
    var maxWithDrawAmount:String? = null//最大提现金额
    var WithDrawRate:String? = null//提现费率
}
