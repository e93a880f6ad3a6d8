/*
 * Declares what the wallet trace screen and its presenter exchange: the view receives one summary
 * and one list of trace entries, and the presenter adds nothing beyond BasePresenter2.
 */
package com.taldano.android.starfast.ui.wallet.trace

import com.taldano.android.starfast.model.response.wallet.WalletTrace
import com.taldano.android.starfast.model.response.wallet.WalletTraceSummary
import com.taldano.android.starfast.ui.base.BasePresenter2
import com.taldano.android.starfast.ui.base.BaseView

interface WalletTraceContract {

    interface WalletTracePresenter : BasePresenter2

    interface WalletTraceView: BaseView {

        fun showSummary(summary: WalletTraceSummary)

        fun showTraceList(traceList: List<WalletTrace>)


    }
}
