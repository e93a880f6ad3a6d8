/*
 * Fetches a wallet trace list through apiService and hands a non-null result to the view, showing
 * a toast on a null result or a network error. The loading dialog is dismissed on every outcome,
 * but this class never opens it. A caller that wants the dialog visible must open it before
 * calling loadTraceList.
 */
package com.taldano.android.starfast.ui.wallet.trace.agent

import com.taldano.android.starfast.api.ApiService.ApiCallback
import com.taldano.android.starfast.base.net.NetException
import com.taldano.android.starfast.base.permission.LoadingDialog
import com.taldano.android.starfast.base.permission.ToastUtils
import com.taldano.android.starfast.model.request.WalletTraceListReqModel
import com.taldano.android.starfast.model.response.wallet.WalletTraceListResModel
import com.taldano.android.starfast.ui.base.BasePresenter

class TraceAgentPresenterImpl(view: TraceAgentContract.WalletTraceView) : BasePresenter<TraceAgentContract.WalletTraceView>(view), TraceAgentContract.TraceAgentPresenter{

    fun loadTraceList(walletTraceListReqModel: WalletTraceListReqModel) {
        apiService.loadTraceList(walletTraceListReqModel, object : ApiCallback<WalletTraceListResModel?> {
            override fun onSuccess(model: WalletTraceListResModel?) {
                LoadingDialog.dismiss()
                // A successful callback may still deliver null. The view is then left unchanged
                // and a fixed message is shown instead.
                if (model != null) {
                    mView.showTraceList(model)
                } else {
                    ToastUtils.show("获取数据失败")
                }
            }

            override fun onError(e: NetException?) {
                LoadingDialog.dismiss()
                ToastUtils.show(e?.toString())
            }
        })
    }

}
