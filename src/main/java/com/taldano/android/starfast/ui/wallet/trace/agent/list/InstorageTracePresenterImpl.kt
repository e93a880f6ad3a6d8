/*
 * Loads in-storage trace records and courier lists through apiService and pushes the results to
 * the view. Trace loading only dismisses the loading dialog and leaves opening it to the caller.
 * The courier lookup opens and closes its own dialog. Courier results are cached through
 * saveCouriers, inherited from CourierPresenter, but only for lookups made without a name or code
 * filter.
 */
package com.taldano.android.starfast.ui.wallet.trace.agent.list

import android.text.TextUtils
import com.taldano.android.starfast.api.ApiService.ApiCallback
import com.taldano.android.starfast.base.net.NetException
import com.taldano.android.starfast.base.permission.CollectionUtils
import com.taldano.android.starfast.base.permission.LoadingDialog
import com.taldano.android.starfast.base.permission.ToastUtils
import com.taldano.android.starfast.model.request.InstorageTraceListReqModel
import com.taldano.android.starfast.model.request.courier.CourierReqModel
import com.taldano.android.starfast.model.response.courier.CourierListResModel
import com.taldano.android.starfast.model.response.courier.CourierResModel
import com.taldano.android.starfast.model.response.wallet.InstorageTraceListResModel
import com.taldano.android.starfast.ui.base.courier.CourierPresenter
import java.util.Collections

class InstorageTracePresenterImpl(view: InstorageTraceContract.WalletTraceAgentView) : CourierPresenter<InstorageTraceContract.WalletTraceAgentView>(view), InstorageTraceContract.InstorageTracePresenter{

    /**
     * Non-null results go to the view. A null success and a network error both end in a toast, and
     * the dialog is dismissed first in every branch.
     */
    fun loadInstorageTraceList(instorageTraceListReqModel: InstorageTraceListReqModel) {
        apiService.loadInstorageTraceList(instorageTraceListReqModel, object : ApiCallback<InstorageTraceListResModel?> {
            override fun onSuccess(model: InstorageTraceListResModel?) {
                LoadingDialog.dismiss()
                if (model != null) {
                    mView.showInstorageTraceList(model)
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
    override fun loadCourierList(content: String, name: String?, code: String?) {
        LoadingDialog.show(view.viewContext, "正在获取合作快递员信息...")
        apiService.loadCourierList(CourierReqModel(content, name, code), object : ApiCallback<CourierListResModel> {
            override fun onSuccess(data: CourierListResModel) {
                LoadingDialog.dismiss()
                // The list is shown before the caching decision, so a filtered search still
                // displays its matches. For example, name "A" with a null code gives a visible
                // list that is not saved. The stored set therefore only ever holds unfiltered
                // results.
                view.showCourierList(data.courierList)
                // Only an unfiltered, non-empty result is stored
                if (TextUtils.isEmpty(name) && TextUtils.isEmpty(code)
                        && !CollectionUtils.isEmpty(data.courierList)) {
                    saveCouriers(data.courierList)
                }
            }

            override fun onError(e: NetException?) {
                LoadingDialog.dismiss()
                // On failure the view gets an empty list rather than keeping whatever it last
                // showed.
                view.showCourierList(Collections.emptyList<CourierResModel>())
            }

        })
    }

}
