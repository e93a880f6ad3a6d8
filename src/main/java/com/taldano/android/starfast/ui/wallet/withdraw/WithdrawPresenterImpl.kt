/*
 * Drives the withdrawal flow. Each presenter call opens a loading dialog with its own message,
 * invokes apiService, and closes the dialog in both callbacks before touching the view. Order
 * creation maps specific server error codes to different view outcomes. A disabled wallet during
 * order creation is broadcast on RxBus as a Refresh event, and a successful withdrawal as a Reset
 * event.
 */
package com.taldano.android.starfast.ui.wallet.withdraw

import android.text.TextUtils
import com.taldano.android.starfast.api.ApiService.ApiCallback
import com.taldano.android.starfast.base.net.NetException
import com.taldano.android.starfast.base.permission.LoadingDialog
import com.taldano.android.starfast.base.permission.RxBus
import com.taldano.android.starfast.base.permission.ToastUtils
import com.taldano.android.starfast.common.EventHolders
import com.taldano.android.starfast.model.request.wallet.CreateWithdrawOrderReq
import com.taldano.android.starfast.model.request.wallet.WithdrawReq
import com.taldano.android.starfast.model.response.wallet.WalletCreateResp
import com.taldano.android.starfast.model.response.wallet.WalletWithdrawRateResp
import com.taldano.android.starfast.ui.base.BasePresenter

class WithdrawPresenterImpl(view: WithdrawContract.WithdrawView)
    : BasePresenter<WithdrawContract.WithdrawView>(view), WithdrawContract.WithdrawPresenter {

    override fun fetchWithdrawRate() {
        LoadingDialog.show(view.viewContext, "正在获取数据...")
        apiService.fetchWithdrawRate(object : ApiCallback<WalletWithdrawRateResp> {
            override fun onSuccess(data: WalletWithdrawRateResp) {
                LoadingDialog.dismiss()
                view.showWithdrawRate(data)
            }

            override fun onError(e: NetException?) {
                LoadingDialog.dismiss()
                ToastUtils.show(e.toString())
            }
        })
    }

    override fun createOrder(req: CreateWithdrawOrderReq) {
        LoadingDialog.show(view.viewContext, "正在创建钱包订单...")
        apiService.createOrder(req, object : ApiCallback<WalletCreateResp?> {
            override fun onSuccess(resp: WalletCreateResp?) {
                LoadingDialog.dismiss()
                // TextUtils.isEmpty is true for null, so passing this check means orderNumber is a
                // non-empty string. The non-null assertion below therefore cannot fail.
                if (resp != null && !TextUtils.isEmpty(resp.orderNumber)) {
                    view.showOrderNumber(resp.orderNumber!!)
                } else {
                    ToastUtils.show("提现异常")
                }
            }

            override fun onError(ex: NetException) {
                LoadingDialog.dismiss()
                // Only codes 2003 and 2015 reach the view; any other code ends with just a toast
                // of the exception text.
                when (ex.code) {
                    2003 -> view.showWithdrawError(ex.toString())
                    // wallet disabled
                    2015 -> {
                        ToastUtils.show("钱包被禁用")
                        // Besides the toast, other RxBus subscribers get a Refresh event, and then
                        // the view is told through onWalletDisabled.
                        RxBus.getInstance().post(EventHolders.Refresh())
                        view.onWalletDisabled()
                    }
                    else -> ToastUtils.show(ex.toString())
                }
            }
        })
    }

    override fun withdraw(req: WithdrawReq) {
        LoadingDialog.show(view.viewContext, "正在提现...")
        apiService.withdraw(req, object : ApiCallback<Any?> {
            override fun onSuccess(o: Any?) {
                LoadingDialog.dismiss()
                // The response body is ignored, so reaching onSuccess alone counts as a completed
                // withdrawal. The view is notified first and then a Reset event is broadcast.
                view.onWithdrawSuccess()
                RxBus.getInstance().post(EventHolders.Reset())

            }

            override fun onError(e: NetException?) {
                LoadingDialog.dismiss()
                ToastUtils.show(e.toString())
            }
        })
    }
}
