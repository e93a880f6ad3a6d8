/*
 * Wallet payment request holding an order id and an encrypted trade password.
 */
package com.taldano.android.starfast.model.request.wallet

import com.fasterxml.jackson.annotation.JsonProperty
import com.taldano.android.starfast.base.permission.AccountUtil
import com.taldano.android.starfast.util.PasswordEncryptor

class PayByWalletReq(var orderid:String?, plainPassword:String?) {
    /**
     * Encrypted with the current walletUserId at construction; a null password is encrypted as
     * empty.
     */
    @JsonProperty("TradePassword")
    var password:String? = PasswordEncryptor.encrypt(AccountUtil.getInstance().walletUserId, plainPassword ?: "")
}
