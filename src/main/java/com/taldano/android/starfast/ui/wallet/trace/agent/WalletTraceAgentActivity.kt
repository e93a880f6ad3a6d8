/*
 * Lists wallet trace records page by page and lets the user narrow them by date range and, for
 * admins, by service site through a right-hand drawer. The filter adapters and the date pickers
 * write straight into requestModel and set filterChanged plus per-filter flags. Filter changes are
 * fetched only when the drawer closes, when the close listener restarts at page 1 and calls
 * requestData. requestData converts the millisecond bounds to seconds in a fresh model for the
 * presenter. showTraceList either replaces or appends rows, depending on whether the page is 1.
 */
package com.taldano.android.starfast.ui.wallet.trace.agent

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.taldano.android.starfast.R
import com.taldano.android.starfast.ViewIds
import com.taldano.android.starfast.base.model.UserInfo
import com.taldano.android.starfast.base.permission.AccountUtil
import com.taldano.android.starfast.base.permission.CollectionUtils
import com.taldano.android.starfast.base.permission.LoadingDialog
import com.taldano.android.starfast.base.permission.ToastUtils
import com.taldano.android.starfast.databinding.ItemWalletTraceBinding
import com.taldano.android.starfast.model.request.WalletTraceListReqModel
import com.taldano.android.starfast.model.response.wallet.WalletTrace
import com.taldano.android.starfast.model.response.wallet.WalletTraceListResModel
import com.taldano.android.starfast.model.view.StatusBarModel
import com.taldano.android.starfast.ui.BaseView
import com.taldano.android.starfast.ui.base.BasePresenter2
import com.taldano.android.starfast.ui.wallet.trace.agent.list.WalletTraceAgentListActivity
import com.taldano.android.starfast.util.DateUtil
import com.taldano.android.starfast.util.ShelfUtils
import com.taldano.android.starfast.util.TextFormatUtil
import com.taldano.android.starfast.widget.recycler.BestRecyclerView
import com.taldano.android.starfast.widget.recycler.BindingAdapter
import com.taldano.android.starfast.widget.recycler.CommonAdapter
import org.joda.time.DateTime
import java.util.Date
import java.util.Locale
import com.jakewharton.rxbinding3.view.clicks

/**
 * showTraceList is the WalletTraceView callback that renders a loaded page into the list, the
 * totals and the refresh layout.
 */
class WalletTraceAgentActivity : AppCompatActivity(), View.OnClickListener, BaseView<ViewDataBinding>, TraceAgentContract.WalletTraceView {

    /**
     * Set by any filter change in the drawer. The drawer-close listener reloads only while it is
     * true and then clears it.
     */
    internal var filterChanged = false
    /**
     * The three *Active flags only drive the filter button's highlight in updateFilterIcon. The
     * request itself is built from requestModel.
     */
    internal var dateFilterActive = false
    internal var tradeTypeFilterActive = false
    internal var serviceSiteFilterActive = false
    /**
     * Record whether the user picked the start or end date by hand. A hand-picked side is left
     * alone when the other picker fills in a default. applyDateFilter clears both when it shows
     * the custom range.
     */
    internal var startDateManual = false
    internal var endDateManual = false
    private lateinit var mPresenterWalletTrace: TraceAgentPresenterImpl
    /**
     * Order matters: applyDateFilter matches entries 0 to 2 as fixed ranges, and FilterDateAdapter
     * treats the last entry as the custom range.
     */
    private val dateFilterLabels = arrayListOf("今天", "本周", "本月", "自定义时间")
    /**
     * Admins get a synthetic first entry with a name but no codes, followed by their open services
     * with isAdmin == 1. For non-admins the list stays empty and the site section is hidden.
     */
    private val serviceSiteOptions = arrayListOf<UserInfo.OpenService>().apply {
        val servers = AccountUtil.getInstance().userInfo.openService
        if(AccountUtil.getInstance().isAdmin()) {
            add(UserInfo.OpenService().apply { serviceSiteName = "全部" })
            servers.filter { it.isAdmin == 1 }
                .forEach {
                    add(it)
                }
        }
    }
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Holds the filter state, with times in milliseconds, between requests. requestData copies it
     * for each call. Non-admins are pinned to their own site built from siteInfo, and reset keeps
     * that list for them.
     */
    internal val requestModel = WalletTraceListReqModel().apply {
        if(!AccountUtil.getInstance().isAdmin()) {
            arrayListOf<UserInfo.OpenService>().let {
                val siteInfo = AccountUtil.getInstance().siteInfo
                val openService = UserInfo.OpenService()
                openService.serviceProvideCode = siteInfo.serviceProvideCode
                openService.serviceSiteCode = siteInfo.serviceSiteCode
                openService.isAdmin = 0
                openService.serviceSiteName = siteInfo.serviceSiteName
                it.add(openService)
                serviceSiteList = it
            }
        }
    }

    /**
     * Renders one trace row. tradeType picks the label and whether the site name shows, and
     * tradeStatus picks the colours and the status text.
     */
    private val mBindingAdapter = object : BindingAdapter<ItemWalletTraceBinding>(R.layout.item_wallet_trace){
        override fun onBindView(binding: ItemWalletTraceBinding, position: Int) {
            val data = getItem(position) as WalletTrace
            when(data.tradeType) {
                0 -> {
                    binding.tvTradeType.text = "购买套餐"
                    binding.tvContent.visibility = View.VISIBLE
                    binding.tvContent.text = data.serviceSiteName
                }
                1 -> {
                    binding.tvTradeType.text = "提现"
                    binding.tvContent.visibility = View.GONE
                }
                2 -> {
                    binding.tvTradeType.text = "寄件"
                    binding.tvContent.visibility = View.VISIBLE
                    binding.tvContent.text = data.serviceSiteName
                }
                3 -> {
                    binding.tvTradeType.text = "入库代收"
                    binding.tvContent.visibility = View.VISIBLE
                    binding.tvContent.text = data.serviceSiteName
                }
            }
            binding.tvPayTime.text = DateUtil.formatDate(data.payTime)
            // Null when there is no amount, which leaves the amount text empty in the failure and
            // fallback branches.
            val value = data.totalAmount?.let {
                "${TextFormatUtil.formatSignedValue(it)}元"
            }
            val desc = when(data.tradeStatus) {
                0 -> {
                    binding.tvPaidAmount.text = value
                    binding.tvPaidAmount.setTextColor(resources.getColor(R.color.c_999999))
                    binding.tvTradeStatus.setTextColor(resources.getColor(R.color.c_999999))
                    "交易失败"
                }
                1 -> {
                    binding.tvPaidAmount.setTextColor(resources.getColor(R.color.c_333333))
                    val spannable = SpannableStringBuilder(value ?: "")
                    // Colours every character except the last, which is the unit appended after
                    // the number. The emptiness check avoids a span ending at -1 when there is no
                    // amount.
                    if (spannable.isNotEmpty()) spannable.setSpan(ForegroundColorSpan(resources.getColor(R.color.colorPrimary)), 0, spannable.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    binding.tvPaidAmount.text = spannable
                    binding.tvTradeStatus.setTextColor(resources.getColor(R.color.colorPrimary))
                    "交易成功"
                }
                else -> {
                    // Any other status shows the amount without recolouring it and with empty
                    // status text.
                    binding.tvPaidAmount.text = value
                    ""
                }
            }
            binding.tvTradeStatus.text = desc
        }

        // Opens the detail list for the tapped record's site codes and pay time.
        override fun onItemClick(binding: ItemWalletTraceBinding, position: Int) {
            val data = getItem(position) as WalletTrace
            val intent = Intent(this@WalletTraceAgentActivity, WalletTraceAgentListActivity::class.java)
            intent.putExtra("serviceSiteCode", data.serviceSiteCode)
            intent.putExtra("serviceProvideCode", data.serviceProvideCode)
            intent.putExtra("payTime", data.payTime)
            startActivity(intent)
        }
    }

    override fun getPresenter(): BasePresenter2 = getWalletTracePresenter()

    /**
     * Must run before initView, because initView's first requestData call reads this lateinit
     * presenter.
     */
    override fun initPresenter() {
        mPresenterWalletTrace = TraceAgentPresenterImpl(this)
    }

    /**
     * The drawer and its adapters are set up first. applyDateFilter then seeds payTimeBegin and
     * payTimeEnd, which requestData dereferences with !! on the first load.
     */
    override fun initView() {
        initDrawer()
        // The filter button opens the drawer through a click stream whose subscription is kept in
        // disposables.
        disposables.add(findViewById<TextView>(ViewIds.Id.tvFilter).clicks()
                .subscribe {
                    findViewById<DrawerLayout>(ViewIds.Id.drawerLayout).openDrawer(findViewById<View>(ViewIds.Id.rightDrawer))
                })
        findViewById<BestRecyclerView>(ViewIds.Id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<BestRecyclerView>(ViewIds.Id.recyclerView).adapter = mBindingAdapter
        applyDateFilter(false, "default")
        findViewById<SmartRefreshLayout>(ViewIds.Id.smartRefreshLayout).setOnRefreshLoadMoreListener(object: OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load more asks for the next page. showTraceList appends it because page is no
                // longer 1.
                requestModel.page = requestModel.page!! + 1
                requestData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh restarts at page 1, so showTraceList replaces the rows and the totals.
                mBindingAdapter.setShowFooter(false)
                requestModel.page = 1
                requestData()
            }
        })
        requestModel.page = 1
        requestData()
    }

    private fun initDrawer() {
        // The first filter section is not used on this screen, so its title and list are hidden.
        // Reset still clears its adapter if one is attached.
        findViewById<TextView>(ViewIds.Id.tvTitle1).visibility = View.GONE
        findViewById<RecyclerView>(ViewIds.Id.recyclerView1).visibility = View.GONE
        initFilterDate()
        initFilterServiceSite()
        // Pads the drawer content by the status bar height so it starts below the status bar.
        findViewById<View>(ViewIds.Id.rightDrawer).setPadding(0, CollectionUtils.getStatusBarHeight(this), 0, 0)
        findViewById<DrawerLayout>(ViewIds.Id.drawerLayout).addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // Switches the status bar style once the drawer is at least half open, and back
                // when it slides below half.
                if(slideOffset >= 0.5) {
                    ShelfUtils.setStatusBar(this@WalletTraceAgentActivity, StatusBarModel(true))
                } else {
                    ShelfUtils.setStatusBar(this@WalletTraceAgentActivity, StatusBarModel(false))
                }
            }

            override fun onDrawerClosed(drawerView: View) {
                // Closing the drawer, by OK or by any other means, applies the filters. It reloads
                // from page 1 only when something changed, then updates the filter button.
                if(!filterChanged) {
                    return
                }
                requestModel.page = 1
                requestData()
                filterChanged = false
                updateFilterIcon()
            }

            override fun onDrawerOpened(drawerView: View) {}

        })
        findViewById<View>(ViewIds.Id.rightDrawer).findViewById<Button>(ViewIds.Id.btnReset).setOnClickListener(this)
        findViewById<View>(ViewIds.Id.rightDrawer).findViewById<Button>(ViewIds.Id.btnOK).setOnClickListener(this)

    }

    /**
     * Highlights the filter button while any of the three filter flags is set.
     */
    private fun updateFilterIcon() {
        if(dateFilterActive || tradeTypeFilterActive || serviceSiteFilterActive) {
            findViewById<TextView>(ViewIds.Id.tvFilter).setTextColor(resources.getColor(R.color.colorPrimary))
            findViewById<TextView>(ViewIds.Id.tvFilter).setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.icon_filter), null, null, null)
        } else {
            findViewById<TextView>(ViewIds.Id.tvFilter).setTextColor(resources.getColor(R.color.c_999999))
            findViewById<TextView>(ViewIds.Id.tvFilter).setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.icon_no_filter), null, null, null)
        }
    }

    private fun initFilterDate() {
        findViewById<View>(ViewIds.Id.rightDrawer).findViewById<RecyclerView>(ViewIds.Id.recyclerViewDate).layoutManager = FlexboxLayoutManager(this)
        findViewById<View>(ViewIds.Id.rightDrawer).findViewById<RecyclerView>(ViewIds.Id.recyclerViewDate).addItemDecoration(
                FlexboxItemDecoration(this).apply {
                    setDrawable(resources.getDrawable(R.drawable.view_filter_divider))
                }
        )
        // The adapter receives the dateFilterLabels list itself, so the text it passes back
        // matches applyDateFilter's comparisons.
        findViewById<View>(ViewIds.Id.rightDrawer).findViewById<RecyclerView>(ViewIds.Id.recyclerViewDate).adapter = FilterDateAdapter(this, dateFilterLabels)
    }

    private fun initFilterServiceSite() {
        // Non-admins are locked to their own site, so the site section is hidden and no adapter is
        // attached.
        if(!AccountUtil.getInstance().isAdmin()) {
            findViewById<View>(ViewIds.Id.rightDrawer).findViewById<TextView>(ViewIds.Id.tvTitle2).visibility = View.GONE
            findViewById<View>(ViewIds.Id.rightDrawer).findViewById<RecyclerView>(ViewIds.Id.recyclerView2).visibility = View.GONE
            return
        }
        findViewById<View>(ViewIds.Id.rightDrawer).findViewById<TextView>(ViewIds.Id.tvTitle2).text = "服务点名称"
        findViewById<View>(ViewIds.Id.rightDrawer).findViewById<RecyclerView>(ViewIds.Id.recyclerView2).layoutManager = FlexboxLayoutManager(this)
        findViewById<View>(ViewIds.Id.rightDrawer).findViewById<RecyclerView>(ViewIds.Id.recyclerView2).addItemDecoration(
                FlexboxItemDecoration(this).apply {
                    setDrawable(resources.getDrawable(R.drawable.view_filter_divider))
                }
        )
        findViewById<View>(ViewIds.Id.rightDrawer).findViewById<RecyclerView>(ViewIds.Id.recyclerView2).adapter = FilterServiceSiteAdapter(this, serviceSiteOptions)
    }

    /**
     * Sets payTimeBegin and payTimeEnd in milliseconds. With isDefinedTime it shows the pickers
     * and seeds a range from 30 days before today's midnight up to now. Otherwise defText is
     * matched against labels 0 to 2, and any other text, such as "default", gets the same 30-day
     * range with the pickers hidden. Every path ends by refreshing the range text.
     */
    internal fun applyDateFilter(isDefinedTime: Boolean, defText: String) {
        val dateTimeNow = DateTime.now()
        // Midnight at the start of today, the base for every computed start time.
        val dateTimeToday = DateTime(dateTimeNow.year, dateTimeNow.monthOfYear, dateTimeNow.dayOfMonth, 0,0,0)
        if(isDefinedTime) {
            findViewById<View>(ViewIds.Id.rightDrawer).findViewById<LinearLayout>(ViewIds.Id.llFilterPickupTime).visibility = View.VISIBLE
            findViewById<View>(ViewIds.Id.rightDrawer).findViewById<TextView>(ViewIds.Id.tvEndDatePickup).text = dateTimeNow.toString("YYYY-MM-dd")
            requestModel.payTimeEnd = dateTimeNow.millis
            val sevenDaysAgo = dateTimeToday.minusDays(30)
            findViewById<View>(ViewIds.Id.rightDrawer).findViewById<TextView>(ViewIds.Id.tvStartDatePickup).text = sevenDaysAgo.toString("YYYY-MM-dd")
            requestModel.payTimeBegin = sevenDaysAgo.millis
            // The picker click listeners are attached only once the custom range has been shown.
            findViewById<View>(ViewIds.Id.rightDrawer).findViewById<TextView>(ViewIds.Id.tvStartDatePickup).setOnClickListener(this)
            findViewById<View>(ViewIds.Id.rightDrawer).findViewById<TextView>(ViewIds.Id.tvEndDatePickup).setOnClickListener(this)
            // A freshly seeded custom range counts as not hand-picked on either side.
            startDateManual = false
            endDateManual = false
        } else {
            findViewById<View>(ViewIds.Id.rightDrawer).findViewById<LinearLayout>(ViewIds.Id.llFilterPickupTime).visibility = View.GONE
            if(defText == dateFilterLabels[0]) {
                requestModel.payTimeEnd = dateTimeNow.millis
                requestModel.payTimeBegin = dateTimeToday.millis
            } else if(defText == dateFilterLabels[1]) {
                requestModel.payTimeEnd = dateTimeNow.millis
                // Joda numbers Monday 1 to Sunday 7, so going back dayOfWeek - 1 days lands on
                // Monday. For a Wednesday (3) that is 2 days back.
                val weekDay = dateTimeToday.dayOfWeek
                val monday = dateTimeToday.minusDays(weekDay-1)
                requestModel.payTimeBegin = monday.millis
            } else if(defText == dateFilterLabels[2]) {
                requestModel.payTimeEnd = dateTimeNow.millis
                val monthDay = dateTimeToday.dayOfMonth
                // Going back dayOfMonth - 1 days reaches the 1st. On the 15th that is 14 days
                // back.
                val firstDay = dateTimeToday.minusDays(monthDay-1)
                requestModel.payTimeBegin = firstDay.millis
            } else {
                requestModel.payTimeEnd = dateTimeNow.millis
                val sevenDaysAgo = dateTimeToday.minusDays(30)
                requestModel.payTimeBegin = sevenDaysAgo.millis
            }
        }
        updateDateInterval()
    }

    private fun updateDateInterval() {
        // Both bounds must already be set. applyDateFilter, called from initView, sets them before
        // the first use.
        findViewById<TextView>(ViewIds.Id.tvDateInterval).text = "${DateTime(requestModel.payTimeBegin!!).toString("YYYY-MM-dd")} ~ ${DateTime(requestModel.payTimeEnd!!).toString("YYYY-MM-dd")}"
    }

    /**
     * Converts the millisecond bounds to seconds in a separate model, so requestModel keeps
     * milliseconds for the pickers and the 31-day check. The trade type sent is always 3, whatever
     * requestModel.tradeType holds.
     */
    private fun requestData() {
        LoadingDialog.show(this, "正在获取数据...")
        mPresenterWalletTrace.loadTraceList(WalletTraceListReqModel().apply {
            page = requestModel.page
            payTimeBegin = requestModel.payTimeBegin!!/1000
            payTimeEnd = requestModel.payTimeEnd!!/1000
            tradeType = 3
            serviceSiteList = requestModel.serviceSiteList
            size = requestModel.size
        })
    }

    override fun showTraceList(walletTraceListResModel: WalletTraceListResModel) {
        findViewById<SmartRefreshLayout>(ViewIds.Id.smartRefreshLayout).finishRefresh()
        findViewById<SmartRefreshLayout>(ViewIds.Id.smartRefreshLayout).setEnableLoadMore(true)
        walletTraceListResModel.walletTraceSummary?.let {
            // Totals are written only for the first page, so loading further pages leaves them
            // unchanged.
            if(requestModel.page == 1) {
                findViewById<TextView>(ViewIds.Id.tvExpenses).text = "支出¥${it.expenses}"
                findViewById<TextView>(ViewIds.Id.tvIncome).text = "收入¥${it.income}"
            }
        }
        walletTraceListResModel.walletTraceList?.let {
            // Page 1 replaces the rows and scrolls to the top. Later pages are appended.
            if(requestModel.page == 1) {
                findViewById<BestRecyclerView>(ViewIds.Id.recyclerView).smoothScrollToPosition(0)
                mBindingAdapter.setData(it)
            } else {
                mBindingAdapter.addData(it)
            }
            // Compares the rows held so far with the server's total. For example, 20 of 45 keeps
            // load more on, while 45 of 45 ends it.
            if(mBindingAdapter.dataList.size < walletTraceListResModel.total!!) {
                findViewById<SmartRefreshLayout>(ViewIds.Id.smartRefreshLayout).setNoMoreData(false)
                findViewById<SmartRefreshLayout>(ViewIds.Id.smartRefreshLayout).finishLoadMore()
            } else {
                findViewById<SmartRefreshLayout>(ViewIds.Id.smartRefreshLayout).finishLoadMoreWithNoMoreData()
            }
        }
    }

    override fun onClick(view: View) {
        when(view.id) {
            findViewById<View>(ViewIds.Id.rightDrawer).findViewById<TextView>(ViewIds.Id.tvStartDatePickup).id -> {
                // Both pickers open on the date shown in their text and allow only dates from six
                // months ago up to now. The start picker sets payTimeBegin and, unless the end was
                // hand-picked, moves the end to 31 days minus one second later, capped at now. For
                // example, a start 10 days ago gives an end of now, while a start 60 days ago
                // gives an end about 29 days ago.
                val datePicker = com.bigkoo.pickerview.TimePickerView.Builder(this
                        , object : com.bigkoo.pickerview.TimePickerView.OnTimeSelectListener {
                    override fun onTimeSelect(date: Date, v: View?) {
                        filterChanged = true
                        startDateManual = true
                        val pickupTime = date.time
                        val selectedDate = DateTime(pickupTime)
                        findViewById<View>(ViewIds.Id.rightDrawer).findViewById<TextView>(ViewIds.Id.tvStartDatePickup).text = DateTime(pickupTime).toString("YYYY-MM-dd")
                        requestModel.payTimeBegin = selectedDate.millis
                        if(!endDateManual) {
                            val defaultEndTime = selectedDate.plusDays(31).minusSeconds(1)
                            if (defaultEndTime.isAfterNow) {
                                val now = DateTime()
                                findViewById<View>(ViewIds.Id.rightDrawer).findViewById<TextView>(ViewIds.Id.tvEndDatePickup).text = now.toString("YYYY-MM-dd")
                                requestModel.payTimeEnd = now.millis
                            } else {
                                findViewById<View>(ViewIds.Id.rightDrawer).findViewById<TextView>(ViewIds.Id.tvEndDatePickup).text = defaultEndTime.toString("YYYY-MM-dd")
                                requestModel.payTimeEnd = defaultEndTime.millis
                            }
                        }
                        updateDateInterval()
                    }
                })
                        .setDate(DateTime(findViewById<View>(ViewIds.Id.rightDrawer).findViewById<TextView>(ViewIds.Id.tvStartDatePickup).text.toString()).toCalendar(Locale.CHINA))
                        .setType(booleanArrayOf(true, true, true, false, false, false))
                        .setLabel("年", "月", "日", "时", "分", "秒")
                        .setTitleText("请选开始时间")
                        .setRangDate(DateTime.now().minusMonths(6).toCalendar(Locale.CHINA), DateTime.now().toCalendar(Locale.CHINA))
                        .setTitleColor(resources.getColor(R.color.c_999999))
                        .setCancelText("取消").setSubmitText("确定").setSubmitColor(resources.getColor(R.color.green)).setCancelColor(resources.getColor(R.color.colorPrimary)).setTitleBgColor(Color.WHITE).build()
                datePicker.show()
            }
            findViewById<View>(ViewIds.Id.rightDrawer).findViewById<TextView>(ViewIds.Id.tvEndDatePickup).id -> {
                // The end picker stores one second before the next day's start. Unless the start
                // was hand-picked, it moves the start to 31 days before that plus one second. The
                // span is then 31 days minus one second, just under OK's limit.
                val datePicker = com.bigkoo.pickerview.TimePickerView.Builder(this
                        , object : com.bigkoo.pickerview.TimePickerView.OnTimeSelectListener {
                    override fun onTimeSelect(date: Date, v: View?) {
                        filterChanged = true
                        endDateManual = true
                        val pickupTime = date.time
                        val selectedDate = DateTime(pickupTime)
                        val selectedDateEndTime = selectedDate.plusDays(1).minusSeconds(1)
                        findViewById<View>(ViewIds.Id.rightDrawer).findViewById<TextView>(ViewIds.Id.tvEndDatePickup).text = selectedDateEndTime.toString("YYYY-MM-dd")
                        requestModel.payTimeEnd = selectedDateEndTime.millis
                        if(!startDateManual) {
                            val defaultStartTime = selectedDateEndTime.minusDays(31).plusSeconds(1)
                            findViewById<View>(ViewIds.Id.rightDrawer).findViewById<TextView>(ViewIds.Id.tvStartDatePickup).text = defaultStartTime.toString("YYYY-MM-dd")
                            requestModel.payTimeBegin = defaultStartTime.millis
                        }
                        updateDateInterval()
                    }
                })
                        .setDate(DateTime(findViewById<View>(ViewIds.Id.rightDrawer).findViewById<TextView>(ViewIds.Id.tvEndDatePickup).text.toString()).toCalendar(Locale.CHINA))
                        .setType(booleanArrayOf(true, true, true, false, false, false))
                        .setLabel("年", "月", "日", "时", "分", "秒")
                        .setTitleText("请选择结束时间")
                        .setRangDate(DateTime.now().minusMonths(6).toCalendar(Locale.CHINA), DateTime.now().toCalendar(Locale.CHINA))
                        .setTitleColor(resources.getColor(R.color.c_999999))
                        .setCancelText("取消").setSubmitText("确定").setSubmitColor(resources.getColor(R.color.green)).setCancelColor(resources.getColor(R.color.colorPrimary)).setTitleBgColor(Color.WHITE).build()
                datePicker.show()
            }
            findViewById<View>(ViewIds.Id.rightDrawer).findViewById<Button>(ViewIds.Id.btnReset).id -> {
                // Reset clears every flag and chip selection, returns to the default 30-day range
                // and drops the trade-type filter. Admins go back to all sites (null list), while
                // non-admins keep their own site. Setting filterChanged makes the next drawer
                // close reload.
                filterChanged = true
                dateFilterActive = false
                tradeTypeFilterActive = false
                serviceSiteFilterActive = false
                if (findViewById<View>(ViewIds.Id.rightDrawer).findViewById<RecyclerView>(ViewIds.Id.recyclerViewDate).adapter is CommonAdapter<*>) {
                    (findViewById<View>(ViewIds.Id.rightDrawer).findViewById<RecyclerView>(ViewIds.Id.recyclerViewDate).adapter as CommonAdapter<*>).clearSelection()
                }
                if (findViewById<View>(ViewIds.Id.rightDrawer).findViewById<RecyclerView>(ViewIds.Id.recyclerView1).adapter is CommonAdapter<*>) {
                    (findViewById<View>(ViewIds.Id.rightDrawer).findViewById<RecyclerView>(ViewIds.Id.recyclerView1).adapter as CommonAdapter<*>).clearSelection()
                }
                if (findViewById<View>(ViewIds.Id.rightDrawer).findViewById<RecyclerView>(ViewIds.Id.recyclerView2).adapter is CommonAdapter<*>) {
                    (findViewById<View>(ViewIds.Id.rightDrawer).findViewById<RecyclerView>(ViewIds.Id.recyclerView2).adapter as CommonAdapter<*>).clearSelection()
                }
                applyDateFilter(false, "default")
                requestModel.tradeType = null
                requestModel.serviceSiteList = if(AccountUtil.getInstance().isAdmin()) null else requestModel.serviceSiteList
            }
            // OK closes the drawer only when the range is at most 31 days and not reversed. The
            // close listener then performs the reload.
            findViewById<View>(ViewIds.Id.rightDrawer).findViewById<Button>(ViewIds.Id.btnOK).id -> {
                // 31 days in milliseconds
                if(requestModel.payTimeEnd!!-requestModel.payTimeBegin!!>2678400000L) {
                    ToastUtils.show("筛选时间不可大于31天")
                    return
                }
                if(requestModel.payTimeEnd!!<requestModel.payTimeBegin!!) {
                    ToastUtils.show("开始日期不能大于结束日期")
                    return
                }
                filterChanged = true
                findViewById<DrawerLayout>(ViewIds.Id.drawerLayout).closeDrawers()
            }
        }
    }

    override fun getViewContext(): Context = getActivity()

    override fun getPageTitle(): String = "入库代收记录"

    override fun getLayoutId(): Int = R.layout.activity_wallet_trace_agent

    override fun bindView(binding: ViewDataBinding?) {

    }

    fun getActivity(): WalletTraceAgentActivity = this

    /**
     * Holds the filter button's click subscription created in initView.
     */
    override fun getDisposables(): io.reactivex.disposables.CompositeDisposable = disposables

    fun getWalletTracePresenter(): TraceAgentPresenterImpl = mPresenterWalletTrace
}
