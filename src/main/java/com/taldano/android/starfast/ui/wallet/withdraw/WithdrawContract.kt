/*
 * Declares the withdrawal screen contract. The presenter offers rate lookup, order creation and
 * withdrawal, and the view has a callback for each kind of result. It receives the rate response,
 * the created order number, an error message, a success signal and a disabled-wallet signal.
 */
package com.taldano.android.starfast.ui.wallet.withdraw

import com.taldano.android.starfast.model.request.wallet.CreateWithdrawOrderReq
import com.taldano.android.starfast.model.request.wallet.WithdrawReq
import com.taldano.android.starfast.model.response.wallet.WalletWithdrawRateResp
import com.taldano.android.starfast.ui.base.BasePresenter2
import com.taldano.android.starfast.ui.base.BaseView

interface WithdrawContract {

    interface WithdrawView : BaseView {

        fun showWithdrawRate(resp: WalletWithdrawRateResp)
        fun showOrderNumber(orderNumber: String)
        fun showWithdrawError(message: String)
        fun onWithdrawSuccess()
        fun onWalletDisabled()
    }

    interface WithdrawPresenter : BasePresenter2 {

        fun fetchWithdrawRate()
        fun createOrder(req: CreateWithdrawOrderReq)
        fun withdraw(req: WithdrawReq)
    }
}
