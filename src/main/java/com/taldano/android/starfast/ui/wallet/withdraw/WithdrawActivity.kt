package com.taldano.android.starfast.ui.wallet.withdraw

import android.content.Context
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.jakewharton.rxbinding3.view.clicks
import com.taldano.android.starfast.R
import com.taldano.android.starfast.base.permission.StringUtils
import com.taldano.android.starfast.base.permission.ToastUtils
import com.taldano.android.starfast.databinding.ActivityWithdrawBinding
import com.taldano.android.starfast.model.request.wallet.CreateWithdrawOrderReq
import com.taldano.android.starfast.model.request.wallet.WithdrawReq
import com.taldano.android.starfast.model.response.wallet.WalletInfoResp
import com.taldano.android.starfast.model.response.wallet.WalletWithdrawRateResp
import com.taldano.android.starfast.ui.BaseView
import com.taldano.android.starfast.ui.base.BasePresenter2
import com.taldano.android.starfast.ui.wallet.WalletMainActivity
import com.taldano.android.starfast.widget.EnterTransactionPwdDialog
import io.reactivex.disposables.CompositeDisposable

/**
 * 提现: the amount (within the limits of GetWithDrawRate and the usable balance) to the bound Alipay
 * or WeChat account. A withdrawal order is created first, then paid out once the transaction
 * password is entered.
 */
class WithdrawActivity : AppCompatActivity(), BaseView<ActivityWithdrawBinding>, WithdrawContract.WithdrawView {

    private lateinit var binding: ActivityWithdrawBinding
    private lateinit var presenter: WithdrawContract.WithdrawPresenter
    private val disposables = CompositeDisposable()
    private var walletInfo: WalletInfoResp? = null
    private var rate: WalletWithdrawRateResp? = null
    /** ALIBAR or WXBAR, the withdrawType of the trace; null while no account is bound. */
    private var withdrawType: String? = null

    override fun getLayoutId(): Int = R.layout.activity_withdraw

    override fun setBinding(binding: ActivityWithdrawBinding?) {
        this.binding = binding!!
    }

    override fun getPageTitle(): String = "提现"

    override fun getPresenter(): BasePresenter2 = presenter

    override fun getDisposables(): CompositeDisposable = disposables

    override fun getViewContext(): Context = this

    override fun initPresenter() {
        presenter = WithdrawPresenterImpl(this)
    }

    override fun initView() {
        walletInfo = intent.getSerializableExtra(WalletMainActivity.EXTRAS.key) as WalletInfoResp?
        val info = walletInfo
        if (!TextUtils.isEmpty(info?.alipaybindaccount)) {
            withdrawType = "ALIBAR"
            binding.tvAccount.text = "提现到支付宝：${info?.alipaybindaccountname ?: info?.alipaybindaccount}"
        } else if (!TextUtils.isEmpty(info?.weixinbindaccount)) {
            withdrawType = "WXBAR"
            binding.tvAccount.text = "提现到微信：${info?.weixinusername ?: info?.weixinbindaccount}"
        } else {
            binding.tvAccount.text = "未绑定提现账户"
        }
        binding.tvUsableBalance.text = "可用余额${StringUtils.formatMoney(info?.usablebalance)}元"
        disposables.add(binding.tvWithdraw.clicks().subscribe { createOrder() })
    }

    override fun initData() {
        presenter.fetchWithdrawRate()
    }

    private fun createOrder() {
        val amount = binding.etAmount.text.toString().trim().toDoubleOrNull()
        val min = rate?.minWithDrawAmount?.toDoubleOrNull() ?: 0.0
        val max = rate?.maxWithDrawAmount?.toDoubleOrNull() ?: Double.MAX_VALUE
        when {
            withdrawType == null -> ToastUtils.show("请先绑定支付宝或微信提现账户")
            amount == null || amount <= 0 -> ToastUtils.show("请输入提现金额")
            amount < min -> ToastUtils.show("单笔提现金额不能小于${rate?.minWithDrawAmount}元")
            amount > max -> ToastUtils.show("单笔提现金额不能大于${rate?.maxWithDrawAmount}元")
            amount > (walletInfo?.usablebalance ?: 0.0) -> ToastUtils.show("提现金额不能大于可用余额")
            else -> presenter.createOrder(CreateWithdrawOrderReq().apply {
                businessType = 1
                dealType = withdrawType
                remark = "提现"
                totalFee = amount
            })
        }
    }

    override fun showWithdrawRate(resp: WalletWithdrawRateResp) {
        rate = resp
        binding.tvRate.text = "提现费率${resp.WithDrawRate}，单笔${resp.minWithDrawAmount}~${resp.maxWithDrawAmount}元"
    }

    override fun showOrderNumber(orderNumber: String) {
        val dialog = EnterTransactionPwdDialog(this)
        dialog.setListener(object : EnterTransactionPwdDialog.TextFinishListener {
            override fun onTextFinish(content: String) {
                dialog.dismiss()
                presenter.withdraw(WithdrawReq(orderNumber, content))
            }
        })
        dialog.show()
    }

    override fun showWithdrawError(message: String) {
        AlertDialog.Builder(this).setMessage(message).setPositiveButton("知道了", null).show()
    }

    override fun onWithdrawSuccess() {
        ToastUtils.show("提现申请已提交")
        finish()
    }

    override fun onWalletDisabled() {
        finish()
    }
}
