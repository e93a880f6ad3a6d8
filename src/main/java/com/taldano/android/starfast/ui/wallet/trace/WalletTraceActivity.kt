/*
 * Shows a paged list of wallet transactions with expense and income totals, plus a right-hand
 * drawer that filters them by date range, trade type and service sites. Filter taps and the date
 * pickers write straight into the shared request model, which keeps times in milliseconds, and
 * they set filterChanged. When the drawer closes with that flag set, the page resets to 1 and
 * loadTraces runs; it sends the presenter a copy of the request with times in seconds. The
 * presenter answers through showTraceList and showSummary, which replace the rows on page 1 and
 * append them on later pages. Tapping a row opens one of two screens, chosen by trade type.
 */
package com.taldano.android.starfast.ui.wallet.trace

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import com.jakewharton.rxbinding3.view.clicks
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.taldano.android.starfast.R
import com.taldano.android.starfast.base.model.UserInfo
import com.taldano.android.starfast.base.permission.AccountUtil
import com.taldano.android.starfast.base.permission.CollectionUtils
import com.taldano.android.starfast.base.permission.LoadingDialog
import com.taldano.android.starfast.base.permission.ToastUtils
import com.taldano.android.starfast.databinding.ItemWalletTraceBinding
import com.taldano.android.starfast.model.request.WalletTraceListReqModel
import com.taldano.android.starfast.model.response.wallet.WalletTrace
import com.taldano.android.starfast.model.response.wallet.WalletTraceSummary
import com.taldano.android.starfast.model.view.StatusBarModel
import com.taldano.android.starfast.ui.BaseView
import com.taldano.android.starfast.ui.base.BasePresenter
import com.taldano.android.starfast.ui.wallet.trace.agent.list.WalletTraceAgentListActivity
import com.taldano.android.starfast.util.DateUtil
import com.taldano.android.starfast.util.ShelfUtils
import com.taldano.android.starfast.util.TextFormatUtil
import com.taldano.android.starfast.widget.recycler.BindingAdapter
import com.taldano.android.starfast.widget.recycler.CommonAdapter
import com.taldano.android.starfast.widget.recycler.CommonViewHolder
import io.reactivex.disposables.CompositeDisposable
import org.joda.time.DateTime
import java.util.Locale

// Views of activity_wallet_trace and item_filter_wallet_history, looked up by id.
private val WalletTraceActivity.smartRefreshLayout get() = findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.smartRefreshLayout)
private val WalletTraceActivity.recyclerView get() = findViewById<RecyclerView>(R.id.recyclerView)
private val WalletTraceActivity.tvExpenses get() = findViewById<TextView>(R.id.tvExpenses)
private val WalletTraceActivity.tvIncome get() = findViewById<TextView>(R.id.tvIncome)
private val WalletTraceActivity.tvFilter get() = findViewById<TextView>(R.id.tvFilter)
private val WalletTraceActivity.drawerLayout get() = findViewById<DrawerLayout>(R.id.drawerLayout)
private val WalletTraceActivity.rightDrawer get() = findViewById<View>(R.id.rightDrawer)
private val WalletTraceActivity.tvDateInterval get() = findViewById<TextView>(R.id.tvDateInterval)
/**
 * These View receivers search inside the view they are called on, which is rightDrawer or a filter
 * item's itemView, not the whole activity; each access calls findViewById again.
 */
private val View.btnOK get() = findViewById<View>(R.id.btnOK)
private val View.btnReset get() = findViewById<View>(R.id.btnReset)
private val View.llFilterPickupTime get() = findViewById<View>(R.id.llFilterPickupTime)
private val View.recyclerViewDate get() = findViewById<RecyclerView>(R.id.recyclerViewDate)
private val View.recyclerView1 get() = findViewById<RecyclerView>(R.id.recyclerView1)
private val View.recyclerView2 get() = findViewById<RecyclerView>(R.id.recyclerView2)
private val View.tvTitle1 get() = findViewById<TextView>(R.id.tvTitle1)
private val View.tvTitle2 get() = findViewById<TextView>(R.id.tvTitle2)
private val View.tvStartDatePickup get() = findViewById<TextView>(R.id.tvStartDatePickup)
private val View.tvEndDatePickup get() = findViewById<TextView>(R.id.tvEndDatePickup)
private val View.ivSelectBadge get() = findViewById<View>(R.id.ivSelectBadge)
private val View.tvFlexContent get() = findViewById<TextView>(R.id.tvFlexContent)

class WalletTraceActivity : AppCompatActivity(), View.OnClickListener, BaseView<ViewDataBinding>,
        WalletTraceContract.WalletTraceView {
    fun getActivity(): WalletTraceActivity {
        return this
    }

    // Set only in initPresenter. Because it is lateinit, getPresenter, getTracePresenter and
    // loadTraces throw if they run before initPresenter.
    private lateinit var mPresenter: WalletTracePresenterImpl
    // Set by every filter tap, picker choice, reset and OK. onDrawerClosed reloads only when it is
    // true and then clears it, so closing the drawer without touching anything sends no request.
    private var filterChanged: Boolean = false

    // These three flags drive only the filter icon colour in updateFilterIconState. The request
    // fields they mirror are set separately.
    private var typeFilterActive: Boolean = false
    private var serviceFilterActive: Boolean = false
    private var dateFilterActive: Boolean = false
    // The position of each option matters: applyDateRange compares the option against indexes 0 to
    // 2, and the date adapter treats the last index as the custom-range entry.
    private val dateOptions = arrayListOf("今天", "本周", "本月", "自定义时间")
    // The order matches the trade type codes shown by the list adapter: index i maps to tradeType
    // i - 1, and index 0 maps to null. For example, the third entry (index 2) gives tradeType 1,
    // the code for which the service-site filter is hidden.
    private val typeOptions = arrayListOf("全部", "购买套餐", "提现", "寄件", "入库代收")
    // Built once, when the activity object is created, from the current account. A synthetic first
    // entry that has only a site name is followed by the open services whose isAdmin is 1, so
    // position 0 always means all sites.
    private val serviceSites : List<UserInfo.OpenService> = run {
        val openService : List<UserInfo.OpenService> = AccountUtil.getInstance().userInfo.openService
        val sites: MutableList<UserInfo.OpenService> = mutableListOf()
        sites.add(UserInfo.OpenService().apply {
            serviceSiteName = "全部"
        })
        openService.forEach {
            if(it.isAdmin == 1) sites.add(it)
        }
        sites
    }

    // Returns the lateinit presenter, so it is valid only after initPresenter.
    override fun getPresenter(): BasePresenter<*> {
        return getTracePresenter()
    }

    override fun getViewContext(): Context {
        return getActivity()
    }

    override fun getDisposables(): CompositeDisposable {
        return disposables
    }

    // Every response ends both the refresh and load-more animations and dismisses the dialog shown
    // by loadTraces. On page 1 the rows are replaced and the list scrolls to the top; on any later
    // page they are appended.
    override fun showTraceList(walletTraceList: List<WalletTrace>) {
        LoadingDialog.dismiss()
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMoreWithNoMoreData()
        if(request.page == 1) {
            recyclerView.smoothScrollToPosition(0)
            adapter.setData(walletTraceList)
        }
        else adapter.addData(walletTraceList)
    }

    // The totals are written only for a page-1 response, so loading more pages never overwrites
    // the expense and income figures.
    override fun showSummary(walletTraceSummary: WalletTraceSummary) {
        if(request.page == 1) {
            tvExpenses.text = "支出¥${walletTraceSummary.expenses}"
            tvIncome.text = "收入¥${walletTraceSummary.income}"
        }
    }

    fun getTracePresenter(): WalletTracePresenterImpl {
        return this.mPresenter
    }

    // Holds the filter-button click subscription from initViews and is exposed through
    // getDisposables.
    private val disposables = CompositeDisposable()

    // The working filter state shared by all the filter handlers. payTimeBegin and payTimeEnd are
    // epoch milliseconds, page is mutated by refresh, load-more and drawer close, and size stays
    // at -1 and is copied unchanged into each request.
    private val request = WalletTraceListReqModel().apply {
        size = -1
    }

    // The order here matters: initDrawer sets up the drawer views before applyDateRange writes the
    // range label and hides the pickup row, and the default range must be in request before the
    // first loadTraces sends it.
    override fun initViews() {
        initDrawer()
        disposables.add(tvFilter.clicks().subscribe{
            drawerLayout.openDrawer(rightDrawer)
        })
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // Starts with the fallback range: midnight 30 days before today up to now.
        applyDateRange(false,"default")
        smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                request.page++
                loadTraces()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A pull-to-refresh hides the footer and restarts at page 1, so showTraceList
                // replaces the rows instead of appending them.
                adapter.setShowFooter(false)
                request.page = 1
                loadTraces()
            }
        })

        request.page = 1
        loadTraces()
    }

    private fun initDrawer(){
        initDateFilter()
        initTypeFilter()
        initServiceSiteFilter()
        // Pads the drawer's top by the status bar height, so its content starts below the status
        // bar.
        rightDrawer.setPadding(0, CollectionUtils.getStatusBarHeight(this), 0, 0)
        drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener{
            override fun onDrawerStateChanged(newState: Int) {
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // Once the drawer is at least half open, the status bar switches to
                // StatusBarModel(true), and below half it switches back to StatusBarModel(false).
                if (slideOffset >= 0.5f) {
                    ShelfUtils.setStatusBar(this@WalletTraceActivity, StatusBarModel(true))
                } else {
                    ShelfUtils.setStatusBar(this@WalletTraceActivity, StatusBarModel(false))
                }
            }

            override fun onDrawerClosed(drawerView: View) {
                // Filter handlers have already written into request, so closing the drawer by any
                // route (OK, swipe or scrim tap) reloads with whatever was chosen, as long as
                // something changed.
                if(!filterChanged) return
                request.page = 1
                loadTraces()
                filterChanged = false
                updateFilterIconState()
            }

            override fun onDrawerOpened(drawerView: View) {

            }
        })
        rightDrawer.btnReset.setOnClickListener(this)
        rightDrawer.btnOK.setOnClickListener(this)
    }

    // The icon is highlighted if at least one of the three filter flags is set; otherwise the grey
    // no-filter icon is shown.
    private fun updateFilterIconState() {
        if(typeFilterActive || serviceFilterActive || dateFilterActive) {
            tvFilter.setTextColor(resources.getColor(R.color.colorPrimary))
            tvFilter.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.icon_filter),null,null,null)
        }else {
            tvFilter.setTextColor(resources.getColor(R.color.c_999999))
            tvFilter.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.icon_no_filter),null,null,null)
        }
    }

    // A single-choice list of date options. Tapping the selected chip again deselects it and falls
    // back to the default range.
    private fun initDateFilter(){
        val context = this
        rightDrawer.recyclerViewDate.run {
            layoutManager = FlexboxLayoutManager(context)
            val decoration = FlexboxItemDecoration(context)
            decoration.setDrawable(resources.getDrawable(R.drawable.view_filter_divider))
            addItemDecoration(decoration)
            adapter = object : CommonAdapter<String>(dateOptions) {
                // -1 means nothing is selected. clearSelection, called on reset, puts it back to
                // -1.
                private var selectedPosition = -1
                override fun clearSelection() {
                    selectedPosition = -1
                    notifyDataSetChanged()
                }

                override fun bindItem(holder: CommonViewHolder, i: Int, data: String) {
                    val view = holder.itemView
                    view.tvFlexContent.text = data
                    if (selectedPosition == i) {
                        view.isSelected = true
                        view.tvFlexContent.setBackgroundResource(R.drawable.bg_filter_item_select)
                        view.ivSelectBadge.visibility = View.VISIBLE

                    } else {
                        view.isSelected = false
                        view.tvFlexContent.setBackgroundResource(R.drawable.bg_filter_item_normal)
                        view.ivSelectBadge.visibility = View.GONE
                    }
                    view.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            if (selectedPosition != i) selectedPosition = i
                            else selectedPosition = -1
                            // Example: tapping the last chip with 4 options gives selectedPosition
                            // 3, which equals itemCount - 1, so the pickers open with a 30-day
                            // range. Tapping it again gives -1, which passes "default" with
                            // fromPickup false, so the range goes back to the 30-day fallback and
                            // the pickers hide.
                            dateFilterActive = selectedPosition != -1
                            filterChanged = true
                            // the last option opens the custom date pickers
                            applyDateRange(selectedPosition == itemCount - 1 ,if (selectedPosition == -1) "default" else data)
                            notifyDataSetChanged()
                        }

                    })
                }

                override fun getItemLayoutId(): Int {
                    return R.layout.item_filter_wallet_history
                }

            }
        }
    }

    // A single-choice trade type list that also controls whether the service-site section is
    // shown.
    private fun initTypeFilter(){
        rightDrawer.tvTitle1.text = "交易类型"
        val context = this
        rightDrawer.recyclerView1.run {
            layoutManager = FlexboxLayoutManager(context)
            val decoration = FlexboxItemDecoration(context)
            decoration.setDrawable(resources.getDrawable(R.drawable.view_filter_divider))
            addItemDecoration(decoration)
            adapter = object : CommonAdapter<String>(typeOptions) {
                private var selectedPosition = -1
                override fun clearSelection() {
                    selectedPosition = -1
                    notifyDataSetChanged()
                }

                override fun bindItem(holder: CommonViewHolder, i: Int, data: String) {
                    val view = holder.itemView
                    view.tvFlexContent.text = data
                    if (selectedPosition == i) {
                        view.isSelected = true
                        view.tvFlexContent.setBackgroundResource(R.drawable.bg_filter_item_select)
                        view.ivSelectBadge.visibility = View.VISIBLE

                    } else {
                        view.isSelected = false
                        view.tvFlexContent.setBackgroundResource(R.drawable.bg_filter_item_normal)
                        view.ivSelectBadge.visibility = View.GONE
                    }
                    view.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            if(selectedPosition != i){
                                selectedPosition = i
                                // "全部" clears the type, the others map to the trade type one below their index
                                request.tradeType = if(typeOptions.indexOf(data) == 0){ null } else { typeOptions.indexOf(data) -1 }
                            }
                            else {
                                selectedPosition = -1
                                request.tradeType = null
                            }
                            // Only tradeType 1 hides the site filter. In that case the site
                            // selection, its request field and its active flag are all cleared, so
                            // no stale site list is sent with that type. Any other choice,
                            // including none, shows the section again.
                            if(request.tradeType != 1) {
                                rightDrawer.tvTitle2.visibility = View.VISIBLE
                                rightDrawer.recyclerView2.visibility = View.VISIBLE
                            }else {
                                rightDrawer.tvTitle2.visibility = View.GONE
                                rightDrawer.recyclerView2.visibility = View.GONE
                                request.serviceSiteList = null
                                (rightDrawer.recyclerView2.adapter as? CommonAdapter<*>)?.clearSelection()
                                serviceFilterActive = false
                            }
                            filterChanged = true
                            typeFilterActive = selectedPosition != -1
                            notifyDataSetChanged()
                        }

                    })
                }

                override fun getItemLayoutId(): Int {
                    return R.layout.item_filter_wallet_history
                }

            }
        }
    }

    // A multi-choice list of service sites, where position 0 stands for all sites and cannot be
    // combined with any single site.
    private fun initServiceSiteFilter(){
        rightDrawer.tvTitle2.text = "服务点名称"
        val context = this
        rightDrawer.recyclerView2.run {
            layoutManager = FlexboxLayoutManager(context)
            val decoration = FlexboxItemDecoration(context)
            decoration.setDrawable(resources.getDrawable(R.drawable.view_filter_divider))
            addItemDecoration(decoration)
            adapter = object : CommonAdapter<UserInfo.OpenService>(serviceSites) {
                // Holds adapter positions, not site objects, and positions are mapped back through
                // items when the request is built.
                private val selectedSites : HashSet<Int> = HashSet()

                override fun clearSelection() {
                    selectedSites.clear()
                    notifyDataSetChanged()
                }

                override fun bindItem(holder: CommonViewHolder, i: Int, data: UserInfo.OpenService) {
                    val view = holder.itemView
                    view.tvFlexContent.text = data.serviceSiteName
                    if (selectedSites.contains(i)) {
                        view.isSelected = true
                        view.tvFlexContent.setBackgroundResource(R.drawable.bg_filter_item_select)
                        view.ivSelectBadge.visibility = View.VISIBLE

                    } else {
                        view.isSelected = false
                        view.tvFlexContent.setBackgroundResource(R.drawable.bg_filter_item_normal)
                        view.ivSelectBadge.visibility = View.GONE
                    }
                    view.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                        // Example: with {2, 3} selected, tapping 0 leaves {0}, so serviceSiteList
                        // becomes null. Then tapping 1 removes 0 and leaves {1}, so the list holds
                        // items[1] only. Deselecting every chip leaves an empty set, which sends
                        // an empty list rather than null.
                        if (selectedSites.contains(i)) selectedSites.remove(i)
                            else
                            {
                                // position 0 is "全部" and excludes the single sites
                                if(i == 0) selectedSites.clear()
                                else if(selectedSites.contains(0)) selectedSites.remove(0)
                                selectedSites.add(i)
                            }
                            serviceFilterActive = selectedSites.isNotEmpty()
                            filterChanged = true
                            if(selectedSites.contains(0)){
                                request.serviceSiteList = null
                            }else {
                                val sites : MutableList<UserInfo.OpenService> = mutableListOf()
                                // The list is built in the HashSet's iteration order, not in
                                // on-screen order.
                                selectedSites.forEach {
                                    sites.add(items[it])
                                }
                                request.serviceSiteList = sites
                            }
                            notifyDataSetChanged()
                        }

                    })
                }

                override fun getItemLayoutId(): Int {
                    return R.layout.item_filter_wallet_history
                }

            }
        }
    }

    // Record whether the user has picked each end of the custom range. When a date is picked, the
    // other end is derived from it only while that other end is still unpicked. Both flags reset
    // whenever the custom option is chosen again.
    private var startDateChanged : Boolean = false
    private var endDateChanged : Boolean = false

    // Sets request's begin and end in milliseconds and refreshes the label. fromPickup shows the
    // two picker fields, preset to 30 days before today's midnight up to now. Otherwise the option
    // string chooses the range, and any string that matches none of the first three options, such
    // as "default", falls to the 30-day branch.
    private fun applyDateRange(fromPickup : Boolean, option : String, ){
        val now = DateTime.now()
        val year = now.year
        val month = now.monthOfYear
        val day = now.dayOfMonth
        // Midnight at the start of today in the default time zone; every preset start is measured
        // back from it.
        val startToday = DateTime(year, month, day, 0, 0,0)
        if(fromPickup) {
            rightDrawer.llFilterPickupTime.visibility = View.VISIBLE
            rightDrawer.tvEndDatePickup.text = now.toString("YYYY-MM-dd")
            request.payTimeEnd = now.millis
            val startMonth = startToday.minusDays(30)
            rightDrawer.run {
                tvStartDatePickup.text = startMonth.toString("YYYY-MM-dd")
                request.payTimeBegin = startMonth.millis
                tvStartDatePickup.setOnClickListener (this@WalletTraceActivity)
                tvEndDatePickup.setOnClickListener (this@WalletTraceActivity)
            }
            startDateChanged = false
            endDateChanged = false
        }else {
            rightDrawer.llFilterPickupTime.visibility = View.GONE
            if (option == dateOptions[0]) {//今天
                request.payTimeEnd = now.millis
                request.payTimeBegin = startToday.millis
            } else if (option == dateOptions[1]) {//本周
                request.payTimeEnd = now.millis
                // Joda numbers Monday as 1, so on a Thursday (4) this goes back 3 days to Monday
                // at midnight.
                val startWeek = startToday.minusDays(startToday.dayOfWeek - 1)
                request.payTimeBegin = startWeek.millis
            } else if(option == dateOptions[2]) {
                request.payTimeEnd = now.millis
                // On the 15th this goes back 14 days to the 1st of the month at midnight.
                val startMonth = startToday.minusDays(startToday.dayOfMonth - 1)
                request.payTimeBegin = startMonth.millis
            }else {//最近30天
                request.payTimeEnd = now.millis
                val startMonth = startToday.minusDays(30)
                request.payTimeBegin = startMonth.millis
            }
        }
        updateDateInterval()
    }

    // Formats the request's millisecond bounds as dates for the summary label. It runs after every
    // change to the range, so the label tracks request.
    private fun updateDateInterval(){
         tvDateInterval.text = "${DateTime(request.payTimeBegin).toString("YYYY-MM-dd")} ~ ${DateTime(request.payTimeEnd).toString("YYYY-MM-dd")}"
    }

    // Sends a copy so that request keeps its millisecond times for the label, the pickers and the
    // 31-day check on OK. The dialog shown here is dismissed in showTraceList.
    private fun loadTraces() {
        LoadingDialog.show(this, "正在获取数据...")
        // the request keeps milliseconds, the server expects seconds
        val req = WalletTraceListReqModel()
        req.page = request.page
        req.payTimeBegin = request.payTimeBegin/1000
        req.payTimeEnd = request.payTimeEnd/1000
        req.tradeType = request.tradeType
        req.serviceSiteList = request.serviceSiteList
        req.size = request.size
        mPresenter.loadTraceList(req)
    }

    private val adapter = object : BindingAdapter<ItemWalletTraceBinding>(R.layout.item_wallet_trace) {
        override fun onBindView(binding: ItemWalletTraceBinding, i: Int) {
            val data = getItem(i) as WalletTrace
            // Trade types 0 to 3 set their own label; any other value leaves the bound views as
            // they were. Only type 1 hides the site line, and type 3 formats payTime with
            // formatDateTime instead of formatDate.
            when(data.tradeType){
                0 -> {
                    binding.tvTradeType.text = "购买套餐"
                    binding.tvContent.visibility = View.VISIBLE
                    binding.tvContent.text = data.serviceSiteName
                    binding.tvPayTime.text = DateUtil.formatDate(data.payTime)
                }
                1 -> {
                    binding.tvTradeType.text = "提现"
                    binding.tvContent.visibility = View.GONE
                    binding.tvPayTime.text = DateUtil.formatDate(data.payTime)
                }
                2 -> {
                    binding.tvTradeType.text = "寄件"
                    binding.tvContent.visibility = View.VISIBLE
                    binding.tvContent.text = data.serviceSiteName
                    binding.tvPayTime.text = DateUtil.formatDate(data.payTime)
                }
                3 -> {
                    binding.tvTradeType.text = "入库代收"
                    binding.tvContent.visibility = View.VISIBLE
                    binding.tvContent.text = data.serviceSiteName
                    binding.tvPayTime.text = DateUtil.formatDateTime(data.payTime)
                }
            }
            // Null when totalAmount is null; otherwise the signed value followed by the unit
            // character.
            val amount = data.totalAmount?.run { "${TextFormatUtil.formatSignedValue(this)}元" }
            // The when both returns the status text and, as a side effect, styles the amount:
            // failed trades are grey, and successful ones get the primary colour on the amount.
            binding.tvTradeStatus.text = when(data.tradeStatus){
                0 -> {
                    binding.tvPaidAmount.text = amount
                    binding.tvPaidAmount.setTextColor(resources.getColor(R.color.c_999999))
                    binding.tvTradeStatus.setTextColor(resources.getColor(R.color.c_999999))
                    "交易失败"
                }
                1 -> {
                    binding.tvPaidAmount.setTextColor(resources.getColor(R.color.c_333333))
                    val ssb = SpannableStringBuilder(amount ?: "")
                    // The span covers 0 to length - 1, so the final unit character keeps the plain
                    // text colour. For an amount text of 6 characters, characters 0 to 4 are
                    // coloured.
                    if (ssb.isNotEmpty()) ssb.setSpan(ForegroundColorSpan(resources.getColor(R.color.colorPrimary)), 0, ssb.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    binding.tvPaidAmount.text = ssb
                    binding.tvTradeStatus.setTextColor(resources.getColor(R.color.colorPrimary))
                   "交易成功"
                }
                else -> {
                    binding.tvPaidAmount.text = amount
                    ""
                }
            }
        }

        override fun onItemClick(binding: ItemWalletTraceBinding?, i: Int) {
            val data = getItem(i) as WalletTrace
            // Type 3 opens the agent list, keyed by site code, provider code and pay time. Every
            // other type opens the detail screen and passes the whole WalletTrace as "data".
            val intent  = when(data.tradeType){
               3 -> {
                   Intent(this@WalletTraceActivity, WalletTraceAgentListActivity::class.java).apply {
                    putExtra("serviceSiteCode", data.serviceSiteCode)
                    putExtra("serviceProvideCode", data.serviceProvideCode)
                    putExtra("payTime", data.payTime)
                }
               }
                else -> {
                    Intent(this@WalletTraceActivity, WalletTraceDetailActivity::class.java).apply{
                        putExtra("data", data)
                    }
                }
            }
            startActivity(intent)
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wallet_trace
    }

    override fun getPageTitle(): String {
        return "交易记录"
    }

    override fun bindView(binding: ViewDataBinding?) {
    }

    override fun initPresenter() {
        mPresenter = WalletTracePresenterImpl(this)
    }

    // Handles the two picker fields and the drawer's Reset and OK buttons. The ids are read from
    // the drawer views, so this must not run before the drawer exists.
    override fun onClick(v: View) {
        when (v.id) {
            rightDrawer.tvStartDatePickup.id -> {
                // The picker opens on the date currently shown in the field, parsed back from its
                // yyyy-MM-dd text.
                val selectedDate = DateTime(rightDrawer.tvStartDatePickup.text.toString())
                val startDatePicker = com.bigkoo.pickerview.TimePickerView.Builder(this) { date, v ->
                    filterChanged = true
                    startDateChanged = true
                    val dateTime = DateTime(date.time)
                    rightDrawer.tvStartDatePickup.text = dateTime.toString("YYYY-MM-dd")
                    request.payTimeBegin = dateTime.millis
                    // without a picked end date, the end follows the start by 31 days, capped at now
                    if(!endDateChanged){
                        // Example: a start picked 60 days ago gives an end 29 days ago, one second
                        // before midnight. A start picked 10 days ago would give an end in the
                        // future, so the end is capped at the current time.
                        val finalEndDate = dateTime.plusDays(31).minusSeconds(1)
                        if(finalEndDate.isAfterNow){
                            val now = DateTime()
                            rightDrawer.tvEndDatePickup.text = now.toString("YYYY-MM-dd")
                            request.payTimeEnd = now.millis
                        }else {
                            rightDrawer.tvEndDatePickup.text = finalEndDate.toString("YYYY-MM-dd")
                            request.payTimeEnd = finalEndDate.millis
                        }
                    }
                    updateDateInterval()
                }.apply {
                    setDate(selectedDate.toCalendar(Locale.CHINA))
                    setLabel("年","月","日","时","分","秒")
                    // Both pickers only allow dates from six months ago up to now, and only the
                    // year, month and day wheels are shown.
                    setRangDate(DateTime.now().minusMonths(6).toCalendar(Locale.CHINA),DateTime.now().toCalendar(Locale.CHINA))
                    setType(booleanArrayOf(true, true, true, false, false, false))
                    setTitleText("请选开始时间")
                    setTitleColor(resources.getColor(R.color.c_999999))
                    setCancelText("取消")
                        .setSubmitText("确定").setSubmitColor(resources.getColor(R.color.green))
                        .setCancelColor(resources.getColor(R.color.colorPrimary)).setTitleBgColor(-1)
                }.build()
                startDatePicker.show()
            }
            rightDrawer.tvEndDatePickup.id -> {
                val selectedDate = DateTime(rightDrawer.tvEndDatePickup.text.toString())
                val endDatePicker = com.bigkoo.pickerview.TimePickerView.Builder(this) { date, v ->
                    filterChanged = true
                    endDateChanged = true
                    // Moves to the last second of the picked day when the picker returns that
                    // day's midnight, so the whole end day is included.
                    val dateTime = DateTime(date.time).plusDays(1).minusSeconds(1)
                    rightDrawer.tvEndDatePickup.text = dateTime.toString("YYYY-MM-dd")
                    request.payTimeEnd = dateTime.millis
                    // without a picked start date, the start follows the end by 31 days
                    if(!startDateChanged){
                        // Starting from an end of day D at 23:59:59, this gives midnight 30 days
                        // before D, which makes the span one second under 31 days and lets it pass
                        // the OK check.
                        val finalStartDate = dateTime.minusDays(31).plusSeconds(1)
                        rightDrawer.tvStartDatePickup.text = finalStartDate.toString("YYYY-MM-dd")
                        request.payTimeBegin = finalStartDate.millis
                    }
                    updateDateInterval()
                }.apply {
                    setDate(selectedDate.toCalendar(Locale.CHINA))
                    setLabel("年","月","日","时","分","秒")
                    setRangDate(DateTime.now().minusMonths(6).toCalendar(Locale.CHINA),DateTime.now().toCalendar(Locale.CHINA))
                    setType(booleanArrayOf(true, true, true, false, false, false))
                    setTitleText("请选择结束时间")
                    setTitleColor(resources.getColor(R.color.c_999999))
                    setCancelText("取消")
                        .setSubmitText("确定").setSubmitColor(resources.getColor(R.color.green))
                        .setCancelColor(resources.getColor(R.color.colorPrimary)).setTitleBgColor(-1)
                }.build()
                endDatePicker.show()
            }
            // Clears all three selection lists, restores the 30-day default range, and shows the
            // site section again. filterChanged is set, so the next drawer close reloads the list
            // and refreshes the filter icon.
            rightDrawer.btnReset.id->{
                filterChanged = true
                typeFilterActive = false
                serviceFilterActive = false
                dateFilterActive = false
                if(rightDrawer.recyclerViewDate.adapter is CommonAdapter<*>){
                    (rightDrawer.recyclerViewDate.adapter as CommonAdapter<*>).clearSelection()
                }
                if(rightDrawer.recyclerView1.adapter is CommonAdapter<*>){
                    (rightDrawer.recyclerView1.adapter as CommonAdapter<*>).clearSelection()
                }
                if(rightDrawer.recyclerView2.adapter is CommonAdapter<*>){
                    (rightDrawer.recyclerView2.adapter as CommonAdapter<*>).clearSelection()
                }
                applyDateRange(false, "default")
                request.tradeType = null
                rightDrawer.tvTitle2.visibility = View.VISIBLE
                rightDrawer.recyclerView2.visibility = View.VISIBLE
                request.serviceSiteList = null
            }
            rightDrawer.btnOK.id->{
                // 31 days is 2,678,400,000 ms. The derived ranges from the pickers are one second
                // shorter than that, and the preset ranges are shorter still, so only two dates
                // picked by hand can fail here. On either failure the drawer stays open.
                if(request.payTimeEnd - request.payTimeBegin >  31L *1000L*60L*60L*24L){
                    ToastUtils.show("筛选时间不可大于31天")
                    return
                }
                if(request.payTimeEnd < request.payTimeBegin){
                    ToastUtils.show("开始日期不能大于结束日期")
                    return
                }
                // Setting the flag even when nothing else changed makes OK always trigger a reload
                // when the drawer closes.
                filterChanged = true
                drawerLayout.closeDrawers()
            }
        }
    }
}
