/*
 * Page holder with zero-default counts, a nullable WalletTrace list and a nullable summary.
 */
package com.taldano.android.starfast.model.response.wallet

class WalletTraceListResModel {
    var pages: Int = 0
    var walletTraceList: List<WalletTrace>? = null
    var walletTraceSummary: WalletTraceSummary? = null
    var total: Int = 0
}
