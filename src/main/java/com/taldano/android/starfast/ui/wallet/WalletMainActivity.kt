package com.taldano.android.starfast.ui.wallet

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.jakewharton.rxbinding3.view.clicks
import com.taldano.android.starfast.R
import com.taldano.android.starfast.api.RequestExecutor
import com.taldano.android.starfast.base.net.NetException
import com.taldano.android.starfast.base.permission.AccountUtil
import com.taldano.android.starfast.base.permission.RxBus
import com.taldano.android.starfast.base.permission.StringUtils
import com.taldano.android.starfast.base.permission.ToastUtils
import com.taldano.android.starfast.common.EventHolders
import com.taldano.android.starfast.databinding.ActivityWalletMainBinding
import com.taldano.android.starfast.model.response.wallet.WalletInfoResp
import com.taldano.android.starfast.ui.BaseView
import com.taldano.android.starfast.ui.wallet.changepwd.ChangePwdActivity
import com.taldano.android.starfast.ui.wallet.trace.WalletTraceActivity
import com.taldano.android.starfast.ui.wallet.withdraw.WithdrawActivity
import io.reactivex.disposables.CompositeDisposable

/**
 * 星星钱包首页：余额，提现、交易记录和修改交易密码的入口。The wallet info comes with the intent
 * (under EXTRAS' key) and is read again after a withdrawal.
 */
class WalletMainActivity : AppCompatActivity(), BaseView<ActivityWalletMainBinding> {

    companion object {
        @JvmField
        val EXTRAS: Map.Entry<String, String> = java.util.AbstractMap.SimpleImmutableEntry("wallet_info", "")
    }

    private lateinit var binding: ActivityWalletMainBinding
    private val disposables = CompositeDisposable()
    private val requestExecutor = RequestExecutor()
    private var walletInfo: WalletInfoResp? = null

    override fun getLayoutId(): Int = R.layout.activity_wallet_main

    override fun setBinding(binding: ActivityWalletMainBinding?) {
        this.binding = binding!!
    }

    override fun getPageTitle(): String = "星星钱包"

    override fun getDisposables(): CompositeDisposable = disposables

    override fun initView() {
        disposables.add(binding.tvTrace.clicks().subscribe {
            startActivity(Intent(this, WalletTraceActivity::class.java))
        })
        disposables.add(binding.tvWithdraw.clicks().subscribe {
            startActivity(Intent(this, WithdrawActivity::class.java).putExtra(EXTRAS.key, walletInfo))
        })
        disposables.add(binding.tvChangePwd.clicks().subscribe {
            startActivity(Intent(this, ChangePwdActivity::class.java))
        })
        // WithdrawPresenterImpl posts Reset after a withdrawal: the balance is read again.
        disposables.add(RxBus.getInstance().toObservable(EventHolders.Reset::class.java).subscribe { loadWalletInfo() })
    }

    override fun initData() {
        showWalletInfo(intent.getSerializableExtra(EXTRAS.key) as WalletInfoResp?)
    }

    override fun release() {
        requestExecutor.cancelRequest()
    }

    private fun loadWalletInfo() {
        requestExecutor.getWalletInfo(object : RequestExecutor.ApiCallback<WalletInfoResp>() {
            override fun onSuccess(data: WalletInfoResp?) {
                showWalletInfo(data)
            }

            override fun onFail(e: NetException?) {
                ToastUtils.show(e.toString())
            }
        })
    }

    private fun showWalletInfo(info: WalletInfoResp?) {
        walletInfo = info
        // the transaction password is encrypted with the wallet's user id
        info?.userid?.let { AccountUtil.getInstance().setWalletUserId(it) }
        binding.tvBalance.text = StringUtils.formatMoney(info?.balance)
        binding.tvUsableBalance.text = "可用余额：${StringUtils.formatMoney(info?.usablebalance)}元"
        binding.tvFrozenBalance.text = "冻结金额：${StringUtils.formatMoney(info?.frozenbalance)}元"
    }
}
