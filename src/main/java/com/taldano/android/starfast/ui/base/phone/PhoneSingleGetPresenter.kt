/*
 * Sends one phone request built by the caller under a loading dialog; success passes the response
 * model to the view, and failure only shows the error message as a toast.
 */
package com.taldano.android.starfast.ui.base.phone

import com.taldano.android.starfast.api.ApiService
import com.taldano.android.starfast.base.net.NetException
import com.taldano.android.starfast.base.permission.LoadingDialog
import com.taldano.android.starfast.base.permission.ToastUtils
import com.taldano.android.starfast.model.request.PhoneSingleGetReqModel
import com.taldano.android.starfast.model.response.PhoneSingleGetResModel
import com.taldano.android.starfast.ui.base.BasePresenter

open class PhoneSingleGetPresenter<T : PhoneContract.PhoneView>(view: T) : BasePresenter<T>(view), PhoneContract.PhonePresenter {
    override fun getPhoneSingle(phoneSingleGetReqModel: PhoneSingleGetReqModel) {
        LoadingDialog.show(view.viewContext, "数据加载中...")
        requestExecutor.execute(phoneSingleGetReqModel, object : ApiService.ApiCallback<PhoneSingleGetResModel> {
            override fun onSuccess(data: PhoneSingleGetResModel) {
                LoadingDialog.dismiss()
                view.showPhoneSingle(data)
            }

            // The view gets no callback on failure, so whatever it set before calling
            // getPhoneSingle stays as it was.
            override fun onError(ex: NetException) {
                LoadingDialog.dismiss()
                ToastUtils.show(ex.errorMessage)
            }
        })
    }
}
