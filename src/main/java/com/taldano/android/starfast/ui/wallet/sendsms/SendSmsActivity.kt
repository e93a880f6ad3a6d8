package com.taldano.android.starfast.ui.wallet.sendsms

import android.content.Intent
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.jakewharton.rxbinding3.view.clicks
import com.taldano.android.starfast.R
import com.taldano.android.starfast.api.RequestExecutor
import com.taldano.android.starfast.base.net.NetException
import com.taldano.android.starfast.base.permission.AccountUtil
import com.taldano.android.starfast.base.permission.LoadingDialog
import com.taldano.android.starfast.base.permission.ToastUtils
import com.taldano.android.starfast.databinding.ActivitySendSmsBinding
import com.taldano.android.starfast.model.request.wallet.CheckSmsReq
import com.taldano.android.starfast.model.request.wallet.GetSmsReq
import com.taldano.android.starfast.ui.BaseView
import com.taldano.android.starfast.ui.wallet.changepwd.ChangePwdActivity
import io.reactivex.disposables.CompositeDisposable

/**
 * 短信验证：the wallet sends a code to the user's phone (validate/sendsms) and checks it
 * (validate/checksms); then the transaction password is set with that code. The flow comes under
 * EXTRAS' key: "open_wallet" after opening the wallet, otherwise EXTRAS' value (forgotten password).
 */
class SendSmsActivity : AppCompatActivity(), BaseView<ActivitySendSmsBinding> {

    companion object {
        @JvmField
        val EXTRAS: Map.Entry<String, String> = java.util.AbstractMap.SimpleImmutableEntry("sms_type", "forget_pwd")
    }

    private lateinit var binding: ActivitySendSmsBinding
    private val disposables = CompositeDisposable()
    private val requestExecutor = RequestExecutor()
    private val phone: String? get() = AccountUtil.getInstance().userInfo?.mobile

    override fun getLayoutId(): Int = R.layout.activity_send_sms

    override fun setBinding(binding: ActivitySendSmsBinding?) {
        this.binding = binding!!
    }

    override fun getPageTitle(): String = "短信验证"

    override fun getDisposables(): CompositeDisposable = disposables

    override fun initView() {
        binding.tvPhone.text = "验证码将发送至：${phone ?: ""}"
        disposables.add(binding.tvGetCode.clicks().subscribe { sendSms() })
        disposables.add(binding.tvNext.clicks().subscribe { checkSms() })
    }

    override fun release() {
        requestExecutor.cancelRequest()
    }

    private fun sendSms() {
        LoadingDialog.show(this, "正在发送验证码...")
        requestExecutor.sendWalletSms(GetSmsReq(), object : RequestExecutor.ApiCallback<Any>() {
            override fun onSuccess(data: Any?) {
                LoadingDialog.dismiss()
                binding.tvGetCode.text = "重新发送"
                ToastUtils.show("验证码已发送")
            }

            override fun onFail(e: NetException?) {
                LoadingDialog.dismiss()
                ToastUtils.show(e.toString())
            }
        })
    }

    private fun checkSms() {
        val code = binding.etCode.text.toString().trim()
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show("请输入验证码")
            return
        }
        val req = CheckSmsReq()
        req.code = code
        req.phoneNumber = phone
        LoadingDialog.show(this, "正在验证...")
        requestExecutor.checkWalletSms(req, object : RequestExecutor.ApiCallback<Any>() {
            override fun onSuccess(data: Any?) {
                LoadingDialog.dismiss()
                val intent = Intent(this@SendSmsActivity, ChangePwdActivity::class.java)
                intent.putExtra(ChangePwdActivity.SMS_CODE, code)
                intent.putExtra(EXTRAS.key, this@SendSmsActivity.intent.getStringExtra(EXTRAS.key) ?: EXTRAS.value)
                startActivity(intent)
                finish()
            }

            override fun onFail(e: NetException?) {
                LoadingDialog.dismiss()
                ToastUtils.show(e.toString())
            }
        })
    }
}
