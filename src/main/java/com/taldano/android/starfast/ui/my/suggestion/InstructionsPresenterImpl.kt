/*
 * Runs an instructions search for the view: it shows a loading dialog, asks the request executor
 * for instruction groups matching a key, and hands either the result or an empty state back to the
 * view.
 */
package com.taldano.android.starfast.ui.my.suggestion

import com.taldano.android.starfast.api.ApiCallback
import com.taldano.android.starfast.base.net.NetException
import com.taldano.android.starfast.base.permission.LoadingDialog
import com.taldano.android.starfast.base.permission.ToastUtils
import com.taldano.android.starfast.model.response.InstructionFirstModel
import com.taldano.android.starfast.ui.base.BasePresenter

class InstructionsPresenterImpl(view: InstructionsContract.InstructionsView) :
  BasePresenter<InstructionsContract.InstructionsView>(view), InstructionsContract.InstructionsPresenter {

  override fun search(key: String) {
    LoadingDialog.show(getView().getViewContext(), "正在获取使用说明...")
    requestExecutor.getInstructions(key, object : ApiCallback<MutableList<InstructionFirstModel>>() {
      override fun onSuccess(t: MutableList<InstructionFirstModel>?) {
        LoadingDialog.dismiss()
        getView().showInstructions(t)
      }

      // On failure the error text is toasted and the view is told to show its empty state instead
      // of a list.
      override fun onFail(e: NetException?) {
        LoadingDialog.dismiss()
        ToastUtils.show(e.toString())
        getView().showEmpty()
      }

    })
  }

  fun loadAll() {
    search("")
  }
}
