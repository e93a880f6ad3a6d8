package com.taldano.android.starfast.ui.wallet.changepwd

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.jakewharton.rxbinding3.view.clicks
import com.taldano.android.starfast.R
import com.taldano.android.starfast.api.RequestExecutor
import com.taldano.android.starfast.base.net.NetException
import com.taldano.android.starfast.base.permission.AccountUtil
import com.taldano.android.starfast.base.permission.LoadingDialog
import com.taldano.android.starfast.base.permission.ToastUtils
import com.taldano.android.starfast.databinding.ActivityChangePwdBinding
import com.taldano.android.starfast.model.request.wallet.SetTransactionPwdReq
import com.taldano.android.starfast.model.response.wallet.WalletInfoResp
import com.taldano.android.starfast.ui.BaseView
import com.taldano.android.starfast.ui.wallet.WalletMainActivity
import com.taldano.android.starfast.ui.wallet.sendsms.SendSmsActivity
import com.taldano.android.starfast.util.PasswordEncryptor
import io.reactivex.disposables.CompositeDisposable

/**
 * 设置/修改交易密码 (user/updatepasswd). With an SMS code (from SendSmsActivity) or EXTRAS' value the
 * password is set anew; otherwise the old password is asked for. Passwords are six digits, sent
 * encrypted with the walletUserId. In the "open_wallet" flow the wallet home opens afterwards.
 */
class ChangePwdActivity : AppCompatActivity(), BaseView<ActivityChangePwdBinding> {

    companion object {
        @JvmField
        val EXTRAS: Map.Entry<String, String> = java.util.AbstractMap.SimpleImmutableEntry("pwd_type", "set_pwd")
        const val SMS_CODE = "sms_code"
    }

    private lateinit var binding: ActivityChangePwdBinding
    private val disposables = CompositeDisposable()
    private val requestExecutor = RequestExecutor()
    private val smsCode: String? get() = intent.getStringExtra(SMS_CODE)
    private val setPwd: Boolean get() = smsCode != null || EXTRAS.value == intent.getStringExtra(EXTRAS.key)

    override fun getLayoutId(): Int = R.layout.activity_change_pwd

    override fun setBinding(binding: ActivityChangePwdBinding?) {
        this.binding = binding!!
    }

    override fun getPageTitle(): String = if (setPwd) "设置交易密码" else "修改交易密码"

    override fun getDisposables(): CompositeDisposable = disposables

    override fun initView() {
        binding.llOldPwd.visibility = if (setPwd) View.GONE else View.VISIBLE
        binding.tvForgetPwd.visibility = if (setPwd) View.GONE else View.VISIBLE
        disposables.add(binding.tvForgetPwd.clicks().subscribe {
            startActivity(Intent(this, SendSmsActivity::class.java))
            finish()
        })
        disposables.add(binding.tvConfirm.clicks().subscribe { submit() })
    }

    override fun release() {
        requestExecutor.cancelRequest()
    }

    private fun submit() {
        val oldPwd = binding.etOldPwd.text.toString()
        val newPwd = binding.etNewPwd.text.toString()
        if (!setPwd && oldPwd.length != 6) {
            ToastUtils.show("请输入6位数字原交易密码")
            return
        }
        if (newPwd.length != 6 || !newPwd.all { it.isDigit() }) {
            ToastUtils.show("请输入6位数字交易密码")
            return
        }
        if (newPwd != binding.etConfirmPwd.text.toString()) {
            ToastUtils.show("两次输入的交易密码不一致")
            return
        }
        val walletUserId = AccountUtil.getInstance().walletUserId
        val req = SetTransactionPwdReq()
        req.walletUserId = walletUserId
        req.code = smsCode
        req.newTradePassword = PasswordEncryptor.encrypt(walletUserId, newPwd)
        if (!setPwd) req.oldTradePassword = PasswordEncryptor.encrypt(walletUserId, oldPwd)
        LoadingDialog.show(this, "正在提交...")
        requestExecutor.updateTransactionPwd(req, object : RequestExecutor.ApiCallback<Any>() {
            override fun onSuccess(data: Any?) {
                LoadingDialog.dismiss()
                ToastUtils.show(if (setPwd) "交易密码设置成功" else "交易密码修改成功")
                if ("open_wallet" == intent.getStringExtra(SendSmsActivity.EXTRAS.key)) openWalletMain() else finish()
            }

            override fun onFail(e: NetException?) {
                LoadingDialog.dismiss()
                ToastUtils.show(e.toString())
            }
        })
    }

    private fun openWalletMain() {
        requestExecutor.getWalletInfo(object : RequestExecutor.ApiCallback<WalletInfoResp>() {
            override fun onSuccess(data: WalletInfoResp?) {
                startActivity(Intent(this@ChangePwdActivity, WalletMainActivity::class.java).putExtra(WalletMainActivity.EXTRAS.key, data))
                finish()
            }

            override fun onFail(e: NetException?) {
                ToastUtils.show(e.toString())
                finish()
            }
        })
    }
}
