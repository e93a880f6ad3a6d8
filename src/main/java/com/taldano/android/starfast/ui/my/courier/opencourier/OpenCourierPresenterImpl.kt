/*
 * Turns on the courier service with two chained requests. The first fetches the wallet status and
 * caches it in the site info, and only a status of 1 triggers the second request, which switches
 * the service on. Statuses -1 and 0 show an explanatory message instead. A device verification
 * failure opens the security dialog.
 */
package com.taldano.android.starfast.ui.my.courier.opencourier

import com.taldano.android.starfast.api.RequestExecutor
import com.taldano.android.starfast.base.net.NetException
import com.taldano.android.starfast.base.permission.AccountUtil
import com.taldano.android.starfast.base.permission.LoadingDialog
import com.taldano.android.starfast.base.permission.ToastUtils
import com.taldano.android.starfast.model.request.courier.UpdateCourierOpenStatusReq
import com.taldano.android.starfast.model.response.wallet.WalletStatusResp
import com.taldano.android.starfast.ui.base.BasePresenter

class OpenCourierPresenterImpl(view: OpenCourierContract.OpenCourierView) : BasePresenter<OpenCourierContract.OpenCourierView>(view), OpenCourierContract.OpenCourierPresenter {
    override fun checkWalletStatus() {
        LoadingDialog.show(view.getViewContext(), "正在查询钱包开通状态...")
        requestExecutor.getWalletStatus(object : RequestExecutor.ApiCallback<WalletStatusResp>() {
            override fun onSuccess(rsp: WalletStatusResp?) {
                LoadingDialog.dismiss()
                // A null response or a null status is ignored apart from closing the dialog, so
                // nothing is cached and the view gets no feedback.
                if (rsp?.status != null) {
                    val userInfo = AccountUtil.getInstance().siteInfo
                    userInfo.walletStatus = rsp.status!!
                    AccountUtil.getInstance().setSiteInfo(userInfo)
                    // Any status other than -1, 0 or 1 matches no branch, so it only caches the
                    // status and the wallet user id.
                    when(rsp.status) {
                        -1 -> {
                            view.showMessage("钱包被禁用，暂时无法开通代收服务，有疑问请加入QQ群：123456789反馈。")
                        }
                        0 -> {
                            view.showMessage("请先开通星星钱包，开通路径：我的-星星钱包-开通钱包。")
                        }
                        1 -> {
                            openCourierService()
                        }
                    }
                    // The wallet user id is saved for every non-null status, including disabled
                    // and unopened wallets.
                    AccountUtil.getInstance().setWalletUserId(rsp.walletUserId)
                }
            }

            override fun onFail(ex: NetException) {
                LoadingDialog.dismiss()
                // 2003: the current device is not a verified device
                if (ex.code == 2003) {
                    view.showSecurityDialog()
                } else {
                    ToastUtils.show(ex.toString())
                }
            }
        })
    }

    /**
     * Sends status 1, the counterpart of the 0 sent when closing; on success it marks the cached
     * site info as open and moves on to the courier list.
     */
    fun openCourierService() {
        LoadingDialog.show(view.getViewContext(), "正在开通代收服务...")
        requestExecutor.updateCourierOpenStatus(UpdateCourierOpenStatusReq(1), object : RequestExecutor.ApiCallback<Any>() {
            override fun onSuccess(rsp: Any?) {
                LoadingDialog.dismiss()
                val userInfo = AccountUtil.getInstance().siteInfo
                userInfo.openDaishou = 1
                AccountUtil.getInstance().setSiteInfo(userInfo)
                view.goToCourierList()
            }

            override fun onFail(ex: NetException?) {
                LoadingDialog.dismiss()
                ToastUtils.show(ex.toString())
            }
        })
    }
}
