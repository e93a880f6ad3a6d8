/*
 * Mutable holder for a single nullable walletUserId string, null until assigned.
 */
package com.taldano.android.starfast.model.response.wallet

class SetWalletStatusResp {
    var walletUserId: String?=null
}
