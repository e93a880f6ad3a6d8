/*
 * Serializable holder for one nullable token string, null until assigned.
 */
package com.taldano.android.starfast.model.response.wallet

import java.io.Serializable

class WalletTokenResp : Serializable{
    var token:String? = null
}
