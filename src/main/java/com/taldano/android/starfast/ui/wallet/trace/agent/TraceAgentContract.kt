/*
 * Pairs a presenter interface with nothing beyond BasePresenter2 and a view whose only added
 * callback renders one WalletTraceListResModel result.
 */
package com.taldano.android.starfast.ui.wallet.trace.agent

import com.taldano.android.starfast.model.response.wallet.WalletTraceListResModel
import com.taldano.android.starfast.ui.base.BasePresenter2
import com.taldano.android.starfast.ui.base.BaseView

interface TraceAgentContract {

    interface TraceAgentPresenter : BasePresenter2 {

    }

    interface WalletTraceView : BaseView {
        fun showTraceList(model: WalletTraceListResModel)
    }

}
