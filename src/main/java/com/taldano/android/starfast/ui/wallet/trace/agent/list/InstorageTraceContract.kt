/*
 * Extends the courier list presenter and view contracts, adding only a view callback that renders
 * an InstorageTraceListResModel; the presenter interface adds no members.
 */
package com.taldano.android.starfast.ui.wallet.trace.agent.list

import com.taldano.android.starfast.model.response.wallet.InstorageTraceListResModel
import com.taldano.android.starfast.ui.base.courier.CourierContract

interface InstorageTraceContract {

    interface InstorageTracePresenter : CourierContract.CourierListPresenter {

    }

    interface WalletTraceAgentView : CourierContract.CourierListView {
        fun showInstorageTraceList(mode: InstorageTraceListResModel)
    }

}
