/*
 * Mutable holder with two Int counts defaulting to zero, plus a nullable trace list and a nullable
 * summary.
 */
package com.taldano.android.starfast.model.response.wallet

class InstorageTraceListResModel {
    var pages: Int = 0
    var instorageTraceList: List<WalletTrace>? = null
    var instorageTraceSummary: WalletTraceSummary? = null
    var total: Int = 0
}
