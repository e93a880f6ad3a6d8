/*
 * Holds the totals as Doubles defaulting to 0.0, beside nullable text fields.
 */
package com.taldano.android.starfast.model.response.wallet

class WalletTraceSummary {
    var expenses: String? = null
    var income: String? = null
    var totalExpenses: Double = 0.0
    var totalIncome: Double = 0.0
}
