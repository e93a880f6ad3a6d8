package com.taldano.android.starfast.ui.wallet.openwallet

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.jakewharton.rxbinding3.view.clicks
import com.taldano.android.starfast.R
import com.taldano.android.starfast.api.RequestExecutor
import com.taldano.android.starfast.base.net.NetException
import com.taldano.android.starfast.base.permission.AccountUtil
import com.taldano.android.starfast.base.permission.LoadingDialog
import com.taldano.android.starfast.base.permission.ToastUtils
import com.taldano.android.starfast.databinding.ActivityOpenWalletBinding
import com.taldano.android.starfast.model.response.wallet.SetWalletStatusResp
import com.taldano.android.starfast.ui.BaseView
import com.taldano.android.starfast.ui.wallet.sendsms.SendSmsActivity
import io.reactivex.disposables.CompositeDisposable

/**
 * 开通钱包：registers the wallet (LqWallet/RegisterWallet), keeps its walletUserId, then goes on to
 * the SMS check and the transaction password (SendSmsActivity in the "open_wallet" flow).
 */
class OpenWalletActivity : AppCompatActivity(), BaseView<ActivityOpenWalletBinding> {

    private lateinit var binding: ActivityOpenWalletBinding
    private val disposables = CompositeDisposable()
    private val requestExecutor = RequestExecutor()

    override fun getLayoutId(): Int = R.layout.activity_open_wallet

    override fun setBinding(binding: ActivityOpenWalletBinding?) {
        this.binding = binding!!
    }

    override fun getPageTitle(): String = "开通钱包"

    override fun getDisposables(): CompositeDisposable = disposables

    override fun initView() {
        disposables.add(binding.tvOpen.clicks().subscribe { registerWallet() })
    }

    override fun release() {
        requestExecutor.cancelRequest()
    }

    private fun registerWallet() {
        LoadingDialog.show(this, "正在开通钱包...")
        requestExecutor.registerWallet(object : RequestExecutor.ApiCallback<SetWalletStatusResp>() {
            override fun onSuccess(data: SetWalletStatusResp?) {
                LoadingDialog.dismiss()
                AccountUtil.getInstance().setWalletUserId(data?.walletUserId)
                val intent = Intent(this@OpenWalletActivity, SendSmsActivity::class.java)
                intent.putExtra(SendSmsActivity.EXTRAS.key, "open_wallet")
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
