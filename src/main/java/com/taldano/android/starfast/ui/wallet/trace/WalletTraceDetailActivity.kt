package com.taldano.android.starfast.ui.wallet.trace

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import com.taldano.android.starfast.R
import com.taldano.android.starfast.base.greendao.helper.ExpressDao
import com.taldano.android.starfast.model.response.wallet.WalletTrace
import com.taldano.android.starfast.ui.BaseView
import com.taldano.android.starfast.ui.base.BasePresenter2
import com.taldano.android.starfast.util.DateUtil
import com.taldano.android.starfast.util.TextFormatUtil
import kotlinx.android.synthetic.main.activity_wallet_trace_detail.*

class WalletTraceDetailActivity : AppCompatActivity(), BaseView<ViewDataBinding> {

    override fun getLayoutId(): Int = R.layout.activity_wallet_trace_detail

    override fun onBindingReady(binding: ViewDataBinding) {
    }

    override fun createPresenter(): BasePresenter2? {
        return null
    }

    // Fills the screen from the WalletTrace passed under the "data" extra. Without it, every field
    // keeps its layout default.
    override fun initData() {
        val data: WalletTrace?
        data = intent.getParcelableExtra<WalletTrace>("data")
        if (data == null) {
            return
        }

        // A null totalAmount leaves the amount text empty instead of formatting a value.
        tvTotalAmount.text = data.totalAmount?.let { TextFormatUtil.formatSignedValue(it) }
        // Only status codes 0 and 1 have labels. Any other value, or null, shows an empty string.
        tvTradeStatus.text = when {
            data.tradeStatus == 0 -> "交易失败"
            data.tradeStatus == 1 -> "交易成功"
            else -> ""
        }
        // Each branch reveals and fills only its own rows, then yields the type label as the value
        // of the when. Rows for other types stay as the layout sets them. An unknown type reveals
        // nothing and shows an empty label.
        tvTradeType.text = when {
            data.tradeType == 0 -> {
                llPackaheName.isVisible = true
                tvPackaheName.text = data.packaheName
                llServiceSiteName.isVisible = true
                llServiceSiteCode.isVisible = true
                tvServiceSiteName.text = data.serviceSiteName
                tvServiceSiteCode.text = data.serviceSiteCode
                "购买套餐"
            }
            data.tradeType == 1 -> {
                llServiceFree.isVisible = true
                tvServiceFee.text = "${data.serviceFee}元"
                llPaidAmount.isVisible = true
                tvPaidAmount.text = "${data.paidAmount}元"
                llWithdrawType.isVisible = true
                // Only "ALIBAR" and "WXBAR" produce a label. Any other withdrawType leaves
                // tvWithdrawType as laid out.
                if (data.withdrawType.equals("ALIBAR"))
                    tvWithdrawType.text = "支付宝提现"
                if (data.withdrawType.equals("WXBAR"))
                    tvWithdrawType.text = "微信提现"
                "提现"
            }
            data.tradeType == 2 -> {
                llServiceSiteName.isVisible = true
                llServiceSiteCode.isVisible = true
                tvServiceSiteName.text = data.serviceSiteName
                tvServiceSiteCode.text = data.serviceSiteCode
                "寄件"
            }
            data.tradeType == 3 -> {
                llServiceSiteName.isVisible = true
                llServiceSiteCode.isVisible = true
                tvServiceSiteName.text = data.serviceSiteName
                tvServiceSiteCode.text = data.serviceSiteCode
                llBillCode.isVisible = true
                tvBillCode.text = data.billCode
                llExpressName.isVisible = true
                // The express name comes from the local ExpressDao lookup by expressCode, not from
                // the trace itself.
                tvExpressName.text = ExpressDao.getByCode(data.expressCode).expressName
                llNeighborUserName.isVisible = true
                tvNeighborUserName.text = data.neighborUserName
                llNeighborUserPhone.isVisible = true
                tvNeighborUserPhone.text = data.neighborUserPhone
                "入库代收"
            }
            else -> ""
        }
        tvOrderNumber.text = data.orderNumber
        tvTradingNumber.text = data.tradingNumber
        tvPayTime.text = DateUtil.formatDateTime(data.payTime)

    }

    override fun initListeners() {
    }

    override fun getPageTitle(): String = "交易详情"

    override fun getDisposables(): io.reactivex.disposables.CompositeDisposable? {
        return null
    }

}
