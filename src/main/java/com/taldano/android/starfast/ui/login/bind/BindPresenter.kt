/*
 * Binds an account by showing a loading dialog and passing the password to the base class's
 * encryptAndSubmit. submit then sends the account name, the encrypted password and the code in a
 * WechatBindReqModel. Either callback dismisses the dialog: success asks the view to finish with
 * its code, and a network error is shown as a toast.
 */
package com.taldano.android.starfast.ui.login.bind

import com.taldano.android.starfast.api.ApiCallback
import com.taldano.android.starfast.base.net.NetException
import com.taldano.android.starfast.base.permission.LoadingDialog
import com.taldano.android.starfast.base.permission.ToastUtils
import com.taldano.android.starfast.model.request.wechat.WechatBindReqModel
import com.taldano.android.starfast.ui.base.encrypt.AbstractPresenter

class BindPresenter(view: BindContract.View2) : AbstractPresenter<BindContract.View2>(view),
    BindContract.Presenter {
    private lateinit var code:String
    private lateinit var userName:String
    override fun encrypt(plain: String?, salt: String?) {
        TODO("not implemented")
    }
    /**
     * Also dismisses the loading dialog after the base error handling.
     */
    override fun onError(message: String?) {
        super.onError(message)
        LoadingDialog.dismiss()
    }
    /**
     * The fields are saved before encryptAndSubmit because submit reads them later; lateinit would
     * throw if submit ran first.
     */
    override fun bindAccount(userName: String, password: String, code: String) {
        this.userName=userName
        this.code=code
        LoadingDialog.show(view.viewContext, "正在绑定账号")
        encryptAndSubmit(password)
    }

    override fun submit(encryptedPwd: String) {
        val requestModel = WechatBindReqModel()
        requestModel.userName = userName
        requestModel.password = encryptedPwd
        requestModel.code=code
        requestExecutor.execute(requestModel, object : ApiCallback<Any>() {

            override fun onSuccess(result: Any?) {
                LoadingDialog.dismiss()
                view.finishWithCode()
            }

            override fun onError(e: NetException?) {
                LoadingDialog.dismiss()
                ToastUtils.show(e.toString())
            }
        })
    }
}
