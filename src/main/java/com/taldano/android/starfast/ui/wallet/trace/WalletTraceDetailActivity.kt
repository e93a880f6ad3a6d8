/*
 * Shows one wallet trade taken from the "data" parcelable extra, with no presenter and no network
 * work. initData fills the common fields first. tradeType then picks which extra detail rows are
 * made visible and filled: 0 shows package and service site, 1 shows fee, paid amount and withdraw
 * channel, 2 shows service site, and 3 shows service site, bill code, courier name and neighbor
 * contact. Rows are only ever switched to visible here, never hidden, so any row outside the
 * chosen branch keeps the visibility the layout gives it.
 */
package com.taldano.android.starfast.ui.wallet.trace

import android.view.View
import android.widget.TextView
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

// Views of activity_wallet_trace_detail, looked up by id.
private val WalletTraceDetailActivity.tvTotalAmount get() = findViewById<TextView>(R.id.tvTotalAmount)
/**
 * Like every accessor in this block, this getter runs findViewById on each read and caches
 * nothing, so two reads cost two lookups.
 */
private val WalletTraceDetailActivity.tvTradeStatus get() = findViewById<TextView>(R.id.tvTradeStatus)
private val WalletTraceDetailActivity.tvTradeType get() = findViewById<TextView>(R.id.tvTradeType)
private val WalletTraceDetailActivity.llPackaheName get() = findViewById<View>(R.id.llPackaheName)
private val WalletTraceDetailActivity.tvPackaheName get() = findViewById<TextView>(R.id.tvPackaheName)
private val WalletTraceDetailActivity.llServiceSiteName get() = findViewById<View>(R.id.llServiceSiteName)
private val WalletTraceDetailActivity.llServiceSiteCode get() = findViewById<View>(R.id.llServiceSiteCode)
private val WalletTraceDetailActivity.tvServiceSiteName get() = findViewById<TextView>(R.id.tvServiceSiteName)
private val WalletTraceDetailActivity.tvServiceSiteCode get() = findViewById<TextView>(R.id.tvServiceSiteCode)
private val WalletTraceDetailActivity.llServiceFree get() = findViewById<View>(R.id.llServiceFree)
private val WalletTraceDetailActivity.tvServiceFee get() = findViewById<TextView>(R.id.tvServiceFee)
private val WalletTraceDetailActivity.llPaidAmount get() = findViewById<View>(R.id.llPaidAmount)
private val WalletTraceDetailActivity.tvPaidAmount get() = findViewById<TextView>(R.id.tvPaidAmount)
private val WalletTraceDetailActivity.llWithdrawType get() = findViewById<View>(R.id.llWithdrawType)
private val WalletTraceDetailActivity.tvWithdrawType get() = findViewById<TextView>(R.id.tvWithdrawType)
private val WalletTraceDetailActivity.llBillCode get() = findViewById<View>(R.id.llBillCode)
private val WalletTraceDetailActivity.tvBillCode get() = findViewById<TextView>(R.id.tvBillCode)
private val WalletTraceDetailActivity.llExpressName get() = findViewById<View>(R.id.llExpressName)
private val WalletTraceDetailActivity.tvExpressName get() = findViewById<TextView>(R.id.tvExpressName)
private val WalletTraceDetailActivity.llNeighborUserName get() = findViewById<View>(R.id.llNeighborUserName)
private val WalletTraceDetailActivity.tvNeighborUserName get() = findViewById<TextView>(R.id.tvNeighborUserName)
private val WalletTraceDetailActivity.llNeighborUserPhone get() = findViewById<View>(R.id.llNeighborUserPhone)
private val WalletTraceDetailActivity.tvNeighborUserPhone get() = findViewById<TextView>(R.id.tvNeighborUserPhone)
private val WalletTraceDetailActivity.tvOrderNumber get() = findViewById<TextView>(R.id.tvOrderNumber)
private val WalletTraceDetailActivity.tvTradingNumber get() = findViewById<TextView>(R.id.tvTradingNumber)
private val WalletTraceDetailActivity.tvPayTime get() = findViewById<TextView>(R.id.tvPayTime)

/**
 * Implements BaseView directly on AppCompatActivity. The layout comes from getLayoutId and the
 * title from getPageTitle. Binding, listeners, presenter and disposables are left empty or null,
 * since every value shown comes from the intent.
 */
class WalletTraceDetailActivity : AppCompatActivity(), BaseView<ViewDataBinding> {

    override fun getLayoutId(): Int = R.layout.activity_wallet_trace_detail

    override fun bindView(binding: ViewDataBinding?) {
    }

    override fun getPresenter(): BasePresenter2? {
        return null
    }

    override fun initData() {
        val data: WalletTrace?
        data = intent.getParcelableExtra<WalletTrace>("data")
        // Without the extra nothing is filled in, so every view keeps whatever the layout sets.
        if (data == null) {
            return
        }

        // A null totalAmount sets empty text; otherwise formatSignedValue formats the value with
        // its sign.
        tvTotalAmount.text = data.totalAmount?.let { TextFormatUtil.formatSignedValue(it) }
        // Status 0 gives the failure label and 1 the success label; any other value clears the
        // text.
        tvTradeStatus.text = when {
            data.tradeStatus == 0 -> "交易失败"
            data.tradeStatus == 1 -> "交易成功"
            else -> ""
        }
        // The when yields the label for tvTradeType. Each branch first reveals and fills its own
        // rows as a side effect, and its last expression then supplies the label. An unknown type
        // shows no label and no extra rows.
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
                // Both amounts are interpolated as stored with the yuan sign appended, with no
                // rounding or sign formatting.
                tvServiceFee.text = "${data.serviceFee}元"
                llPaidAmount.isVisible = true
                tvPaidAmount.text = "${data.paidAmount}元"
                llWithdrawType.isVisible = true
                // Only these two codes set a channel label; for any other withdrawType the row is
                // visible but tvWithdrawType keeps its layout text.
                if (data.withdrawType.equals("ALIBAR"))
                    tvWithdrawType.text = "支付宝提现"
                if (data.withdrawType.equals("WXBAR"))
                    tvWithdrawType.text = "微信提现"
                "提现"
            }
            // Type 2 fills the same two service site rows as types 0 and 3, without the package,
            // bill or courier rows.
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
                // The courier name is looked up in the local ExpressDao by expressCode instead of
                // being read from the trade.
                tvExpressName.text = ExpressDao.getByCode(data.expressCode).expressName
                llNeighborUserName.isVisible = true
                tvNeighborUserName.text = data.neighborUserName
                llNeighborUserPhone.isVisible = true
                tvNeighborUserPhone.text = data.neighborUserPhone
                "入库代收"
            }
            else -> ""
        }
        // Order number, trading number and pay time are filled for every type once the extra is
        // present.
        tvOrderNumber.text = data.orderNumber
        tvTradingNumber.text = data.tradingNumber
        tvPayTime.text = DateUtil.formatDateTime(data.payTime)

    }

    override fun setupListeners() {
    }

    override fun getPageTitle(): String = "交易详情"

    override fun getDisposables(): io.reactivex.disposables.CompositeDisposable? {
        return null
    }

}
