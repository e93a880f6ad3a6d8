/*
 * Submits feedback: it shows a loading dialog, sends the description and phone as a
 * SuggestionSubmitReq, and on success toasts a confirmation and asks the view to go back.
 */
package com.taldano.android.starfast.ui.my.suggestion

import com.taldano.android.starfast.api.ApiCallback
import com.taldano.android.starfast.base.net.NetException
import com.taldano.android.starfast.base.permission.LoadingDialog
import com.taldano.android.starfast.base.permission.ToastUtils
import com.taldano.android.starfast.model.request.SuggestionSubmitReq
import com.taldano.android.starfast.ui.base.BasePresenter

class SuggestionPresenterImpl(view: SuggestionContract.SuggestionView) : BasePresenter<SuggestionContract.SuggestionView>(view), SuggestionContract.SuggestionPresenter {

  override fun submit(des: String?, phone: String?) {
    LoadingDialog.show(getView().getViewContext(), "正在提交意见反馈...")
    requestExecutor.submitSuggestion(SuggestionSubmitReq(des, phone), object : ApiCallback<Any>() {
      override fun onSuccess(o: Any?) {
        LoadingDialog.dismiss()
        ToastUtils.show("反馈成功")
        getView().goBack()
      }

      // On failure the dialog is closed and the error shown, but the view stays open so the user
      // can submit again.
      override fun onFail(e: NetException?) {
        LoadingDialog.dismiss()
        ToastUtils.show(e.toString())
      }
    })
  }
}
