/*
 * Mutable holder for one nullable orderNumber string, null until something assigns it.
 */
package com.taldano.android.starfast.model.response.wallet

class WalletCreateResp{
    var orderNumber:String?=null
}
