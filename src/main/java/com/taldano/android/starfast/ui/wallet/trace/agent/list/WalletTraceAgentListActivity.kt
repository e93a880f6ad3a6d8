/*
 * Shows one day's in-storage collection trade records for a service provider and site as a paged
 * list, with bill-code search and a right-hand drawer that filters by express company and courier.
 * initData reads the intent extras, builds the working request model, wires up the search box,
 * drawer, list and refresh layout, then loads page 1. The search, chip and button handlers all
 * edit that one shared model. requestTraces copies the model into a fresh request and hands it to
 * the presenter, whose callbacks fill the list, the summary and the courier chips. Drawer edits
 * only set filterDirty; the reload happens when the drawer closes.
 */
package com.taldano.android.starfast.ui.wallet.trace.agent.list

import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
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
import com.taldano.android.starfast.base.greendao.entity.Express
import com.taldano.android.starfast.base.greendao.helper.ExpressDao
import com.taldano.android.starfast.base.permission.AccountUtil
import com.taldano.android.starfast.base.permission.CollectionUtils
import com.taldano.android.starfast.base.permission.LoadingDialog
import com.taldano.android.starfast.base.permission.ToastUtils
import com.taldano.android.starfast.databinding.ItemInstorageTraceBinding
import com.taldano.android.starfast.model.request.InstorageTraceListReqModel
import com.taldano.android.starfast.model.response.courier.CourierResModel
import com.taldano.android.starfast.model.response.wallet.InstorageTraceListResModel
import com.taldano.android.starfast.model.response.wallet.WalletTrace
import com.taldano.android.starfast.model.view.StatusBarModel
import com.taldano.android.starfast.ui.BaseView
import com.taldano.android.starfast.ui.base.BasePresenter
import com.taldano.android.starfast.ui.wallet.trace.WalletTraceDetailActivity
import com.taldano.android.starfast.util.DateUtil
import com.taldano.android.starfast.util.ShelfUtils
import com.taldano.android.starfast.util.TextFormatUtil
import com.taldano.android.starfast.widget.SimpleTextWatcher
import com.taldano.android.starfast.widget.recycler.BestRecyclerView
import com.taldano.android.starfast.widget.recycler.BindingAdapter
import com.taldano.android.starfast.widget.recycler.CommonAdapter
import com.taldano.android.starfast.widget.recycler.CommonViewHolder
import io.reactivex.disposables.CompositeDisposable
import com.jakewharton.rxbinding3.view.clicks

/**
 * The activity is its own click listener for the drawer's reset and OK buttons, and its own view
 * for the presenter. mInstorageTraceListReqModel is lateinit and is only assigned in initData once
 * both codes are present, so every handler that reads it depends on initData having succeeded
 * first.
 */
class WalletTraceAgentListActivity : AppCompatActivity(), View.OnClickListener,
    BaseView<ViewDataBinding>, InstorageTraceContract.WalletTraceAgentView {
    // 筛选是否点击重置，确定
    private var filterDirty: Boolean = false
    // 筛选开始，结束时间
    private var pickupTimeSet: Boolean = false
    /**
     * True while the courier chips have any selected position, including 全部. Together with the
     * other two flags it decides how applyFilterStyle draws the filter button.
     */
    private var courierSelected = false
    /**
     * Same rule as courierSelected, applied to the express company chips.
     */
    private var expressSelected = false
    // 筛选-公司
    private val expressList = ExpressDao.getExpressList().let { expresses ->
        arrayListOf<Express>().also {
            // 增加全部选项
            it.add(Express("", "全部"))
            // 加载所有类型
            expresses?.let { it1 -> it.addAll(it1) }
        }
    }
    // 筛选-业务员
    private var courierList: List<CourierResModel>? = null
    /**
     * Holds the tvFilter click subscription made in initData and is returned by getDisposables.
     */
    private val disposables = CompositeDisposable()
    override fun getDisposables() = disposables
    /**
     * The working filter state, with pay times in milliseconds. It is never sent as is:
     * requestTraces builds a separate request from it each time.
     */
    private lateinit var mInstorageTraceListReqModel: InstorageTraceListReqModel

    override fun getViewContext(): Context {
        return this
    }

    /**
     * Assigned in initPresenter. Reading listPresenter or getPresenter before that throws, because
     * the property is lateinit.
     */
    private lateinit var mListPresenterWalletTrace: InstorageTracePresenterImpl
    val listPresenter: InstorageTracePresenterImpl
        get() = mListPresenterWalletTrace

    override fun getPresenter(): BasePresenter<*> {
        return mListPresenterWalletTrace
    }

    override fun getPageTitle(): String? {
        return "入库代收记录"
    }

    override fun bindView(binding: ViewDataBinding?) {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wallet_trace_agent_list
    }

    override fun showError() {

    }

    override fun initPresenter() {
        mListPresenterWalletTrace = InstorageTracePresenterImpl(this)
    }

    /**
     * Reads payTime as the start of the day to show. Everything else here depends on
     * mInstorageTraceListReqModel, which is only created after the code check passes.
     */
    override fun initData() {
        val serviceProvideCode = intent.getStringExtra("serviceProvideCode")
        val serviceSiteCode = intent.getStringExtra("serviceSiteCode")
        val time = intent.getLongExtra("payTime", 0L)
        // If either code is null or empty, the activity finishes and returns before any listener
        // is bound or any request is made.
        if (serviceProvideCode.isNullOrEmpty() || serviceSiteCode.isNullOrEmpty()) {
            finish()
            return
        }

        mInstorageTraceListReqModel = InstorageTraceListReqModel(serviceProvideCode, serviceSiteCode)
        mInstorageTraceListReqModel.payTimeBegin = time
        // The end is the start plus 86,400,000 ms minus 1,000 ms, which is the last whole second
        // of that day. For example, a start of 0 gives an end of 86,399,000.
        mInstorageTraceListReqModel.payTimeEnd = mInstorageTraceListReqModel.payTimeBegin + 24 * 60 * 60 * 1000 - 1000

        bindSearchListeners()

        initDrawer()
        // The header shows only the start date, because the range always covers that single day.
        findViewById<TextView>(ViewIds.Id.tvDateInterval).text = DateUtil.formatDate(time)

        // A tap on the filter label opens the right drawer. The subscription goes into
        // disposables.
        disposables.add(findViewById<TextView>(ViewIds.Id.tvFilter).clicks()
            .subscribe {
                findViewById<DrawerLayout>(ViewIds.Id.drawerLayout).openDrawer(findViewById<View>(ViewIds.Id.rightDrawer))
            })

        // mBindingAdapter is a property initialised when the activity is constructed, so it
        // already exists when it is attached here.
        findViewById<BestRecyclerView>(ViewIds.Id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@WalletTraceAgentListActivity)
            adapter = mBindingAdapter
        }

        // Both callbacks go through requestTraces. The page counter held in the model is what
        // later tells showInstorageTraceList whether to replace the list or append to it.
        findViewById<SmartRefreshLayout>(ViewIds.Id.smartRefreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is advanced before the request, so the response arrives with page > 1
                // and is appended.
                mInstorageTraceListReqModel.page++
                requestTraces()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A pull-to-refresh hides the footer and starts again from page 1. The response
                // then replaces the list and updates the summary.
                mBindingAdapter.setShowFooter(false)
                mInstorageTraceListReqModel.page = 1
                requestTraces()
            }
        })

        // The first load always asks for page 1 of the day taken from the intent.
        mInstorageTraceListReqModel.page = 1
        requestTraces()
    }

    // 设置单号搜索监听
    private fun bindSearchListeners() {
        // The clear icon is shown only while the search field has text. It also hides when
        // setText("") empties the field.
        findViewById<EditText>(ViewIds.Id.etSearchBillCode)
            .addTextChangedListener(object : SimpleTextWatcher() {
                override fun onTextChanged(s: CharSequence?) {
                    findViewById<ImageView>(ViewIds.Id.ivClear).visibility =
                        if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
            })
        // Clearing empties both the field and billCode but does not reload. The next search,
        // refresh or drawer reload runs without a bill code.
        findViewById<ImageView>(ViewIds.Id.ivClear).setOnClickListener {
            findViewById<EditText>(ViewIds.Id.etSearchBillCode).setText("")
            mInstorageTraceListReqModel.billCode = ""
        }
        // Search copies the field into billCode and goes back to page 1, so the results replace
        // the list.
        findViewById<TextView>(ViewIds.Id.btnSearch).setOnClickListener {
            mInstorageTraceListReqModel.billCode = findViewById<EditText>(ViewIds.Id.etSearchBillCode).text.toString()
            mInstorageTraceListReqModel.page = 1
            requestTraces()
        }
        findViewById<EditText>(ViewIds.Id.etSearchBillCode)
            .setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // Reacts to the IME search action or to a hardware search key event. Either
                    // one runs the same search as the button.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.keyCode == KeyEvent.KEYCODE_SEARCH)
                    ) {
                        mInstorageTraceListReqModel.billCode = findViewById<EditText>(ViewIds.Id.etSearchBillCode).text.toString()
                        mInstorageTraceListReqModel.page = 1
                        requestTraces()
                    }
                    // Returns true for every editor action, including ones that are not search, so
                    // all of them count as handled.
                    return true
                }
            })
    }

    /**
     * Sets up the drawer content, its status bar behaviour and its buttons. Courier chips may only
     * appear later, once showCourierList brings the list.
     */
    private fun initDrawer() {
        // 隐藏日期筛选区域
        hideDateFilter()
        initExpress()
        initCourier()

        // 适配沉浸式状态栏
        findViewById<View>(ViewIds.Id.rightDrawer).setPadding(
            0, CollectionUtils.getStatusBarHeight(this), 0, 0
        )

        // Drawer changes don't refresh the list one by one; the reload is deferred to
        // onDrawerClosed.
        findViewById<DrawerLayout>(ViewIds.Id.drawerLayout).addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // The status bar style switches once the drawer is at least halfway open, with
                // slideOffset ≥ 0.5.
                if (slideOffset >= 0.5F) {
                    ShelfUtils.setStatusBar(this@WalletTraceAgentListActivity, StatusBarModel(true))
                } else {
                    ShelfUtils.setStatusBar(this@WalletTraceAgentListActivity, StatusBarModel(false))
                }
            }

            override fun onDrawerOpened(drawerView: View) {
                CollectionUtils.setStatusBarDark(window.decorView)
            }

            // A filter change replaces any search: billCode becomes null and the field is emptied
            // before page 1 is requested.
            override fun onDrawerClosed(drawerView: View) {
                if (filterDirty) {
                    mInstorageTraceListReqModel.page = 1
                    mInstorageTraceListReqModel.billCode = null
                    findViewById<EditText>(ViewIds.Id.etSearchBillCode).setText("")
                    requestTraces()

                    // Cleared only after the request is sent, so the next close with no new taps
                    // does not reload.
                    filterDirty = false

                    // Redraws the filter label from the three selection flags.
                    applyFilterStyle()
                }
            }
        })

        // Both buttons go to onClick, which tells them apart by view id.
        findViewById<View>(ViewIds.Id.rightDrawer).findViewById<Button>(ViewIds.Id.btnReset).setOnClickListener(this)
        findViewById<View>(ViewIds.Id.rightDrawer).findViewById<Button>(ViewIds.Id.btnOK).setOnClickListener(this)
    }

    /**
     * May run twice. The first time, if openDaishou is 1, it only asks the presenter for couriers
     * and returns. showCourierList then stores the list and calls it again to build the chips.
     * Otherwise the list is just the single 全部 entry.
     */
    private fun initCourier() {
        // 未拿到业务员列表
        if (courierList == null) {
            if (AccountUtil.getInstance().userInfo.openDaishou == 1) {
                listPresenter.loadCourierList("", mInstorageTraceListReqModel.serviceProvideCode, mInstorageTraceListReqModel.serviceSiteCode)
                return
            }
            ArrayList<CourierResModel>().also {
                CourierResModel().apply {
                    name = "全部"
                    it.add(this)
                }
            }.also {
                courierList = it
            }
        }
        // No chips are built for an empty list. A list that holds only 全部 still gets one chip.
        if (courierList!!.isEmpty()) return

        findViewById<View>(ViewIds.Id.rightDrawer).findViewById<TextView>(ViewIds.Id.tvTitle2).text = "快递员"

        findViewById<View>(ViewIds.Id.rightDrawer).findViewById<RecyclerView>(ViewIds.Id.recyclerView2).apply {
            val thisActivity = this@WalletTraceAgentListActivity
            layoutManager = FlexboxLayoutManager(thisActivity)
            addItemDecoration(FlexboxItemDecoration(thisActivity)
                .apply {
                    setDrawable(resources.getDrawable(R.drawable.view_filter_divider))
                })
            // Positions index into courierList, and position 0 is always the 全部 entry added in
            // front.
            adapter = object : CommonAdapter<CourierResModel>(courierList!!) {
                // Holds adapter positions, not courier ids. clearSelection empties it when the
                // drawer is reset.
                private val selectedPositions = hashSetOf<Int>()

                override fun getItemLayoutId(): Int {
                    return R.layout.item_filter_wallet_history
                }

                override fun clearSelection() {
                    selectedPositions.clear()
                    notifyDataSetChanged()
                }

                override fun bindItem(holder: CommonViewHolder, i: Int, data: CourierResModel) {
                    with(holder.itemView) {
                        findViewById<TextView>(ViewIds.Id.tvFlexContent).text = data.name

                        if (selectedPositions.contains(i)) {
                            isSelected = true
                            findViewById<TextView>(ViewIds.Id.tvFlexContent).setBackgroundResource(R.drawable.bg_filter_item_select)
                            findViewById<ImageView>(ViewIds.Id.ivSelectBadge).visibility = View.VISIBLE
                        } else {
                            isSelected = false
                            findViewById<TextView>(ViewIds.Id.tvFlexContent).setBackgroundResource(R.drawable.bg_filter_item_normal)
                            findViewById<ImageView>(ViewIds.Id.ivSelectBadge).visibility = View.GONE
                        }

                        // Tapping a selected chip deselects it. Tapping 0 clears the rest and
                        // selects 0. Tapping any other chip drops 0 and adds itself. For example,
                        // {0} then tap 2 gives {2}; tap 3 gives {2,3}; tap 0 gives {0}.
                        setOnClickListener {
                            if (selectedPositions.contains(i)) {
                                selectedPositions.remove(i)
                            } else {
                                if (i == 0) {
                                    selectedPositions.clear()
                                } else if (selectedPositions.contains(0)) {
                                    selectedPositions.remove(0)
                                }
                                selectedPositions.add(i)
                            }
                            // The flag ends up false only when the last chip is deselected.
                            courierSelected = selectedPositions.isNotEmpty()
                            filterDirty = true
                            // 全部
                            if (selectedPositions.contains(0)) {
                                // Null means the request has no courier restriction. If nothing is
                                // selected, the else branch runs instead and sends an empty list.
                                mInstorageTraceListReqModel.neighborUserIds = null
                            } else {
                                // Ids follow the set's iteration order, not the order of the
                                // chips.
                                val courierIdList = arrayListOf<String>()
                                selectedPositions.forEach { index ->
                                    courierIdList.add(items[index].id)
                                }
                                mInstorageTraceListReqModel.neighborUserIds = courierIdList
                            }
                            // Redraws every chip, because one tap can also change the state of the
                            // 全部 chip.
                            notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the company chips from expressList, whose first entry is the 全部 option. The selection
     * rules are the same as in initCourier.
     */
    private fun initExpress() {
        findViewById<View>(ViewIds.Id.rightDrawer).findViewById<TextView>(ViewIds.Id.tvTitle1).text = "快递公司"

        findViewById<View>(ViewIds.Id.rightDrawer).findViewById<RecyclerView>(ViewIds.Id.recyclerView1).apply {
            val thisActivity = this@WalletTraceAgentListActivity
            layoutManager = FlexboxLayoutManager(thisActivity)
            addItemDecoration(FlexboxItemDecoration(thisActivity)
                .apply {
                    setDrawable(resources.getDrawable(R.drawable.view_filter_divider))
                })
            adapter = object : CommonAdapter<Express>(expressList) {
                private val selectedPositions = hashSetOf<Int>()

                override fun getItemLayoutId(): Int {
                    return R.layout.item_filter_wallet_history
                }

                override fun clearSelection() {
                    selectedPositions.clear()
                    notifyDataSetChanged()
                }

                override fun bindItem(holder: CommonViewHolder, i: Int, data: Express) {
                    with(holder.itemView) {
                        findViewById<TextView>(ViewIds.Id.tvFlexContent).text = data.expressName

                        if (selectedPositions.contains(i)) {
                            isSelected = true
                            findViewById<TextView>(ViewIds.Id.tvFlexContent).setBackgroundResource(R.drawable.bg_filter_item_select)
                            findViewById<ImageView>(ViewIds.Id.ivSelectBadge).visibility = View.VISIBLE
                        } else {
                            isSelected = false
                            findViewById<TextView>(ViewIds.Id.tvFlexContent).setBackgroundResource(R.drawable.bg_filter_item_normal)
                            findViewById<ImageView>(ViewIds.Id.ivSelectBadge).visibility = View.GONE
                        }

                        setOnClickListener {
                            if (selectedPositions.contains(i)) {
                                selectedPositions.remove(i)
                            } else {
                                if (i == 0) {
                                    selectedPositions.clear()
                                } else if (selectedPositions.contains(0)) {
                                    selectedPositions.remove(0)
                                }
                                selectedPositions.add(i)
                            }
                            expressSelected = selectedPositions.isNotEmpty()
                            filterDirty = true
                            // 全部
                            if (selectedPositions.contains(0)) {
                                // Selecting 全部 sends no company restriction. Otherwise the
                                // selected expressCode values are sent, and an OTHERS code among
                                // them is expanded later in requestTraces.
                                mInstorageTraceListReqModel.expressCodeList = null
                            } else {
                                val expressCodeList = arrayListOf<String>()
                                selectedPositions.forEach { index ->
                                    expressCodeList.add(items[index].expressCode)
                                }
                                mInstorageTraceListReqModel.expressCodeList = expressCodeList
                            }
                            notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    private fun applyFilterStyle() {
        // The label is highlighted when any of the three flags is set, and drawn grey with the
        // no-filter icon otherwise.
        if (pickupTimeSet || expressSelected || courierSelected) {
            findViewById<TextView>(ViewIds.Id.tvFilter).setTextColor(resources.getColor(R.color.colorPrimary))
            findViewById<TextView>(ViewIds.Id.tvFilter).setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(R.drawable.icon_filter),
                null,
                null,
                null
            )
        } else {
            findViewById<TextView>(ViewIds.Id.tvFilter).setTextColor(resources.getColor(R.color.c_999999))
            findViewById<TextView>(ViewIds.Id.tvFilter).setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(R.drawable.icon_no_filter),
                null,
                null,
                null
            )
        }
    }

    /**
     * The day comes from the intent extra, so the drawer's date label, date list and pickup-time
     * row are hidden and the day cannot be changed here.
     */
    private fun hideDateFilter() {
        findViewById<View>(ViewIds.Id.rightDrawer).findViewById<TextView>(ViewIds.Id.tvDateLabel).visibility = View.GONE
        findViewById<View>(ViewIds.Id.rightDrawer).findViewById<RecyclerView>(ViewIds.Id.recyclerViewDate).visibility = View.GONE
        findViewById<View>(ViewIds.Id.rightDrawer).findViewById<LinearLayout>(ViewIds.Id.llFilterPickupTime).visibility = View.GONE
    }

    /**
     * Builds a fresh request from the working model on every call. The shown pay times go from
     * milliseconds to seconds by integer division, so 86,399,000 ms becomes 86,399.
     */
    private fun requestTraces() {
        LoadingDialog.show(this, "正在获取数据...")
        val instorageTraceListReqModel = InstorageTraceListReqModel(mInstorageTraceListReqModel.serviceProvideCode, mInstorageTraceListReqModel.serviceSiteCode)
        instorageTraceListReqModel.page = mInstorageTraceListReqModel.page
        instorageTraceListReqModel.payTimeBegin = mInstorageTraceListReqModel.payTimeBegin / 1000
        instorageTraceListReqModel.payTimeEnd = mInstorageTraceListReqModel.payTimeEnd / 1000
        // Copies the company list, so the codes added below do not build up in the working model
        // over repeated requests.
        instorageTraceListReqModel.expressCodeList = mInstorageTraceListReqModel.expressCodeList?.toMutableList()
        // 含 OTHERS 时追加 getAllExpress() 的快递公司编码
        instorageTraceListReqModel.expressCodeList?.let {
            // When OTHERS is selected, it stays in the list and every code from
            // ExpressDao.getAllExpress() is added after it.
            if (it.contains("OTHERS")) {
                ExpressDao.getAllExpress().forEach { express ->
                    it.add(express.expressCode)
                }
            }
        }
        // The courier list is passed as the same list object. The chip handlers always assign a
        // new list and never change one in place.
        instorageTraceListReqModel.neighborUserIds = mInstorageTraceListReqModel.neighborUserIds
        instorageTraceListReqModel.size = mInstorageTraceListReqModel.size
        instorageTraceListReqModel.billCode = mInstorageTraceListReqModel.billCode
        mListPresenterWalletTrace.loadInstorageTraceList(instorageTraceListReqModel)
        CollectionUtils.setStatusBarDark(window.decorView)
    }

    /**
     * Binds each WalletTrace row and opens its detail screen. Rows come from setData and addData
     * in showInstorageTraceList.
     */
    private val mBindingAdapter = object : BindingAdapter<ItemInstorageTraceBinding>(R.layout.item_instorage_trace) {

        override fun onBindView(binding: ItemInstorageTraceBinding, i: Int) {
            val model = getItem(i) as WalletTrace
            binding.tvExpressName.text = ExpressDao.findByCode(model.expressCode).expressName
            binding.tvBillCode.text = "单号:${model.billCode}"

            binding.tvPayTime.text = DateUtil.formatDateTime(model.payTime)
            // txtAmount is null when totalAmount is null, and the amount view then shows no text.
            val txtAmount = model.totalAmount?.let {
                TextFormatUtil.formatSignedValue(it) + "元"
            }
            // Status 0 shows the amount and status in grey. Status 1 shows 交易成功 with a coloured
            // amount. Any other value leaves the status text empty and shows the plain amount.
            binding.tvTradeStatus.text = when (model.tradeStatus) {
                0 -> {
                    binding.tvPaidAmount.text = txtAmount
                    binding.tvPaidAmount.setTextColor(resources.getColor(R.color.c_999999))
                    binding.tvTradeStatus.setTextColor(resources.getColor(R.color.c_999999))
                    "交易失败"
                }
                1 -> {
                    binding.tvPaidAmount.setTextColor(resources.getColor(R.color.c_333333))
                    // The span runs from 0 to length − 1, so everything except the last character,
                    // the trailing 元, takes the primary colour. For example, "+12.50元" colours
                    // "+12.50".
                    binding.tvPaidAmount.text = txtAmount?.let { SpannableStringBuilder(it) }?.apply {
                        setSpan(
                            ForegroundColorSpan(resources.getColor(R.color.colorPrimary)),
                            0,
                            length - 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    binding.tvTradeStatus.setTextColor(resources.getColor(R.color.colorPrimary))
                    "交易成功"
                }
                else -> {
                    binding.tvPaidAmount.text = txtAmount
                    ""
                }
            }
        }

        // The tapped record is passed whole under the "data" extra to WalletTraceDetailActivity.
        override fun onItemClick(binding: ItemInstorageTraceBinding, i: Int) {
            val model = getItem(i) as WalletTrace
            val intent = Intent(this@WalletTraceAgentListActivity, WalletTraceDetailActivity::class.java)
            intent.putExtra("data", model)
            this@WalletTraceAgentListActivity.startActivity(intent)
        }
    }

    /**
     * Stops the refresh animation and turns load-more back on. The summary and the list are then
     * updated only when their parts of the response are non-null.
     */
    override fun showInstorageTraceList(instorageTraceListResModel: InstorageTraceListResModel) {
        findViewById<SmartRefreshLayout>(ViewIds.Id.smartRefreshLayout).finishRefresh()
        findViewById<SmartRefreshLayout>(ViewIds.Id.smartRefreshLayout).setEnableLoadMore(true)
        instorageTraceListResModel.instorageTraceSummary?.let {
            // The expense and income totals are only rewritten for page 1, so later pages keep the
            // figures from the first one.
            if (mInstorageTraceListReqModel.page == 1) {
                findViewById<TextView>(ViewIds.Id.tvExpenses).text = "支出¥${it.expenses}"
                findViewById<TextView>(ViewIds.Id.tvIncome).text = "收入¥${it.income}"
            }
        }

        instorageTraceListResModel.instorageTraceList?.let {
            // Page 1 scrolls to the top and replaces the data; any later page is appended.
            if (mInstorageTraceListReqModel.page == 1) {
                findViewById<BestRecyclerView>(ViewIds.Id.recyclerView).smoothScrollToPosition(0)
                mBindingAdapter.setData(it)
            } else {
                mBindingAdapter.addData(it)
            }

            // Loading more stays possible while the loaded count is below total. For example, with
            // total 45 and 20 rows per page, it stops after the third page brings the count to 45.
            if (mBindingAdapter.dataList.size < instorageTraceListResModel.total) {
                findViewById<SmartRefreshLayout>(ViewIds.Id.smartRefreshLayout).setNoMoreData(false)
                findViewById<SmartRefreshLayout>(ViewIds.Id.smartRefreshLayout).finishLoadMore()
            } else {
                findViewById<SmartRefreshLayout>(ViewIds.Id.smartRefreshLayout).finishLoadMoreWithNoMoreData()
            }
        }
    }

    // 业务员列表
    override fun showCourierList(list: List<CourierResModel>) {
        // Puts 全部 at position 0, in front of the received couriers, to match the chip rules in
        // initCourier.
        ArrayList<CourierResModel>().also {
            CourierResModel().apply {
                name = "全部"
                it.add(this)
            }
            it.addAll(list)
        }.also {
            // courierList is now non-null, so the second initCourier call builds the chips instead
            // of asking the presenter again.
            courierList = it

            // 重新加载筛选区域
            initCourier()
        }
    }

    /**
     * Checks the clicked id against the buttons looked up inside the drawer.
     */
    override fun onClick(v: View) {
        when (v.id) {
            // 重置筛选内容
            findViewById<View>(ViewIds.Id.rightDrawer).findViewById<Button>(ViewIds.Id.btnReset).id -> {
                // Reset marks the filter dirty and clears the flags and the selection in each
                // adapter. The safe casts skip any list without a CommonAdapter. The model's own
                // reset follows, and the list reloads only when the drawer closes.
                filterDirty = true
                pickupTimeSet = false
                expressSelected = false
                courierSelected = false
                // 取消选中的日期
                (findViewById<View>(ViewIds.Id.rightDrawer).findViewById<RecyclerView>(ViewIds.Id.recyclerViewDate).adapter as? CommonAdapter<*>)?.clearSelection()
                // 取消选中的快递
                (findViewById<View>(ViewIds.Id.rightDrawer).findViewById<RecyclerView>(ViewIds.Id.recyclerView1).adapter as? CommonAdapter<*>)?.clearSelection()
                // 取消选中的业务员
                (findViewById<View>(ViewIds.Id.rightDrawer).findViewById<RecyclerView>(ViewIds.Id.recyclerView2).adapter as? CommonAdapter<*>)?.clearSelection()

                mInstorageTraceListReqModel.reset()
            }
            // 确定筛选
            findViewById<View>(ViewIds.Id.rightDrawer).findViewById<Button>(ViewIds.Id.btnOK).id -> {
                // Rejects a range longer than 31 days (2,678,400,000 ms) and leaves the drawer
                // open.
                if ((mInstorageTraceListReqModel.payTimeEnd - mInstorageTraceListReqModel.payTimeBegin > 31 * 24 * 60 * 60 * 1000L)) {
                    ToastUtils.show("筛选时间不可大于31天")
                    return
                }
                // Also rejects an end earlier than the start, again without closing the drawer.
                if (mInstorageTraceListReqModel.payTimeEnd < mInstorageTraceListReqModel.payTimeBegin) {
                    ToastUtils.show("开始日期不能大于结束日期")
                    return
                }
                // Closing the drawer fires onDrawerClosed, which sees filterDirty and sends the
                // page 1 request.
                filterDirty = true
                findViewById<DrawerLayout>(ViewIds.Id.drawerLayout).closeDrawers()
            }
        }
    }
}
