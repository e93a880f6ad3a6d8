/*
 * Request body carrying an encrypted transaction password.
 */
package com.taldano.android.starfast.model.request.wallet

import com.fasterxml.jackson.annotation.JsonProperty
import com.taldano.android.starfast.base.permission.AccountUtil
import com.taldano.android.starfast.util.PasswordEncryptor

class CheckTransactionPwdReq(plainPassword: String?) {
    /**
     * Encrypted once at construction with the current walletUserId; a null plain password is
     * encrypted as an empty string.
     */
    @JsonProperty("Password")
    var password:String? = PasswordEncryptor.encrypt(AccountUtil.getInstance().walletUserId, plainPassword ?: "")
}
