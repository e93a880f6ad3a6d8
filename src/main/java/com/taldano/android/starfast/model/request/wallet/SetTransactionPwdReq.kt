/*
 * Request body for setting a trade password: wallet user id, code, new and old passwords, all null
 * by default and sent under capitalized keys.
 */
package com.taldano.android.starfast.model.request.wallet

import com.fasterxml.jackson.annotation.JsonProperty

class SetTransactionPwdReq {
    @JsonProperty("WalletUserId")
    var walletUserId: String? = null

    @JsonProperty("Code")
    var code: String? = null

    @JsonProperty("NewTradePassword")
    var newTradePassword: String? = null

    @JsonProperty("OldTradePassword")
    var oldTradePassword: String? = null
}
