/*
 * Unbind request carrying a platform name, an optional code and an encrypted password.
 */
package com.taldano.android.starfast.model.request.wallet

import com.taldano.android.starfast.base.permission.AccountUtil
import com.taldano.android.starfast.util.PasswordEncryptor

class UnBindReq(plainPassword:String?, var platformname:String?) {
    var code:String? = null
    /**
     * Encrypted with walletUserId at construction; a null plain password becomes an empty string
     * first.
     */
    var password:String? = PasswordEncryptor.encrypt(AccountUtil.getInstance().walletUserId, plainPassword ?: "")
}
