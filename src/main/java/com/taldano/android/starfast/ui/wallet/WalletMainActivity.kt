package com.taldano.android.starfast.ui.wallet

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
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
import com.taldano.android.starfast.model.request.wallet.BindWechatReq
import com.taldano.android.starfast.model.request.wallet.UnBindReq
import com.taldano.android.starfast.model.response.wallet.WalletInfoResp
import com.taldano.android.starfast.ui.BaseView
import com.taldano.android.starfast.ui.wallet.changepwd.ChangePwdActivity
import com.taldano.android.starfast.ui.wallet.trace.WalletTraceActivity
import com.taldano.android.starfast.ui.wallet.withdraw.WithdrawActivity
import com.taldano.android.starfast.util.ShelfUtils
import com.taldano.android.starfast.widget.EnterTransactionPwdDialog
import io.reactivex.disposables.CompositeDisposable

/**
 * 星星钱包首页：余额，提现、交易记录和修改交易密码的入口，提现账户（支付宝、微信）的绑定和解绑。The wallet
 * info comes with the intent (under EXTRAS' key) and is read again after a withdrawal or an account change.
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
    /** True while WeChat is asked for the auth code that binds it. */
    private var wechatAsked = false
    /** The auth sign the Alipay app was opened with; back from it, the server binds the account it authorised. */
    private var alipaySign: String? = null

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
        disposables.add(binding.tvWechatBind.clicks().subscribe {
            if (TextUtils.isEmpty(walletInfo?.weixinbindaccount)) bindWechat() else unbind("WEIXIN")
        })
        disposables.add(binding.tvAlipayBind.clicks().subscribe {
            if (TextUtils.isEmpty(walletInfo?.alipaybindaccount)) bindAlipay() else unbind("ALIPAY")
        })
        // WeChat's auth code comes back as on the WeChat log-in (WXEntryActivity)
        disposables.add(RxBus.getInstance().toObservable(EventHolders.TextEvent::class.java).subscribe { onWechatCode(it.text) })
        // WithdrawPresenterImpl posts Reset after a withdrawal: the balance is read again.
        disposables.add(RxBus.getInstance().toObservable(EventHolders.Reset::class.java).subscribe { loadWalletInfo() })
        // ... and Refresh when the server finds the wallet disabled (2015): the wallet is read again.
        disposables.add(RxBus.getInstance().toObservable(EventHolders.Refresh::class.java).subscribe { loadWalletInfo() })
    }

    override fun initData() {
        showWalletInfo(intent.getSerializableExtra(EXTRAS.key) as WalletInfoResp?)
    }

    override fun onResume() {
        super.onResume()
        val sign = alipaySign ?: return
        alipaySign = null
        requestExecutor.bindAlipay(mapOf("UserId" to walletInfo?.userid, "AuthSign" to sign), accountChanged("支付宝绑定成功"))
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

    private fun bindWechat() {
        wechatAsked = true
        ShelfUtils.isAvailable()
    }

    private fun onWechatCode(code: String?) {
        if (!wechatAsked) return
        wechatAsked = false
        // an empty code: the user refused in WeChat
        if (TextUtils.isEmpty(code)) return
        val req = BindWechatReq().apply {
            walletUserId = walletInfo?.userid
            weixinCode = code
        }
        requestExecutor.bindWeixin(req, accountChanged("微信绑定成功"))
    }

    private fun bindAlipay() {
        val alipay = Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"))
        if (alipay.resolveActivity(packageManager) == null) {
            ToastUtils.show("您的手机未安装支付宝，请先安装支付宝")
            return
        }
        requestExecutor.fetchAlipayAuthSign(object : RequestExecutor.ApiCallback<String>() {
            override fun onSuccess(data: String?) {
                alipaySign = data
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startapp?appId=20000067&url=" + Uri.encode(data))))
            }

            override fun onFail(e: NetException?) {
                ToastUtils.show(e.toString())
            }
        })
    }

    /** 解绑 needs the transaction password. */
    private fun unbind(platform: String) {
        val dialog = EnterTransactionPwdDialog(this)
        dialog.setListener(object : EnterTransactionPwdDialog.TextFinishListener {
            override fun onTextFinish(content: String) {
                dialog.dismiss()
                requestExecutor.unbindPayment(UnBindReq(content, platform), accountChanged("解绑成功"))
            }
        })
        dialog.show()
    }

    private fun accountChanged(message: String) = object : RequestExecutor.ApiCallback<Any>() {
        override fun onSuccess(data: Any?) {
            ToastUtils.show(message)
            loadWalletInfo()
        }

        override fun onFail(e: NetException?) {
            ToastUtils.show(e.toString())
        }
    }

    private fun showWalletInfo(info: WalletInfoResp?) {
        walletInfo = info
        // the transaction password is encrypted with the wallet's user id
        info?.userid?.let { AccountUtil.getInstance().setWalletUserId(it) }
        binding.tvBalance.text = StringUtils.formatMoney(info?.balance)
        binding.tvUsableBalance.text = "可用余额：${StringUtils.formatMoney(info?.usablebalance)}元"
        binding.tvFrozenBalance.text = "冻结金额：${StringUtils.formatMoney(info?.frozenbalance)}元"
        showAccount(binding.tvAlipayAccount, binding.tvAlipayBind, info?.alipaybindaccountname, info?.alipaybindaccount, info?.alipaybindaccountstatusdescription)
        showAccount(binding.tvWechatAccount, binding.tvWechatBind, info?.weixinusername, info?.weixinbindaccount, info?.weixinbindaccountstatusdescription)
    }

    private fun showAccount(account: android.widget.TextView, action: android.widget.TextView, name: String?, bound: String?, status: String?) {
        account.text = if (TextUtils.isEmpty(bound)) "未绑定" else listOfNotNull(name ?: bound, status).joinToString("　")
        action.text = if (TextUtils.isEmpty(bound)) "绑定" else "解绑"
    }
}
