/*
 * Handles two courier-list actions on top of the shared list presenter, and each one shows a
 * loading dialog that both callbacks dismiss before doing anything else. Unbinding a neighbor user
 * reloads the list on success. Closing the service sends status 0, copies that state into the
 * locally cached site info and tells the view. If closing fails with code 2003, the presenter asks
 * for device verification instead.
 */
package com.taldano.android.starfast.ui.my.courier

import com.taldano.android.starfast.api.RequestExecutor
import com.taldano.android.starfast.base.net.NetException
import com.taldano.android.starfast.base.permission.AccountUtil
import com.taldano.android.starfast.base.permission.LoadingDialog
import com.taldano.android.starfast.base.permission.ToastUtils
import com.taldano.android.starfast.model.request.courier.UnBindNeighborUserReq
import com.taldano.android.starfast.model.request.courier.UpdateCourierOpenStatusReq
import com.taldano.android.starfast.ui.base.courier.CourierPresenter as BaseCourierPresenter

class CourierPresenterImpl(view: CourierContract.CourierView) : BaseCourierPresenter<CourierContract.CourierView>(view), CourierContract.CourierPresenter {

    override fun unbindNeighborUser(id: String) {
        LoadingDialog.show(view.getViewContext(), "正在取消合作...")
        requestExecutor.unbindNeighborUser(UnBindNeighborUserReq(id), object : RequestExecutor.ApiCallback<Any>() {
            override fun onSuccess(rsp: Any?) {
                LoadingDialog.dismiss()
                // Reloading keeps the shown list in step with the server after the user is
                // removed; a failure only shows a toast and leaves the list as it was.
                loadCourierList("")
            }

            override fun onFail(ex: NetException?) {
                LoadingDialog.dismiss()
                ToastUtils.show(ex.toString())
            }
        })
    }

    override fun closeCourierService() {
        LoadingDialog.show(view.getViewContext(), "正在关闭代收服务...")
        requestExecutor.updateCourierOpenStatus(UpdateCourierOpenStatusReq(0), object : RequestExecutor.ApiCallback<Any>() {
            override fun onSuccess(rsp: Any?) {
                LoadingDialog.dismiss()
                // The new status is copied into the cached site info so local state matches the
                // server before the view is told.
                val userInfo = AccountUtil.getInstance().siteInfo
                userInfo.openDaishou = 0
                AccountUtil.getInstance().setSiteInfo(userInfo)
                view.onCourierClosed()
            }

            override fun onFail(ex: NetException?) {
                LoadingDialog.dismiss()
                // 2003: the current device is not a verified device
                if (ex?.code == 2003) {
                    view.showSecurityVerify()
                } else {
                    ToastUtils.show(ex.toString())
                }
            }
        })
    }

}
