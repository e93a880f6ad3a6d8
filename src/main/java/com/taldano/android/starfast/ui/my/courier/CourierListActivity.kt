/*
 * Shows the couriers cooperating with the account, with a search box and pull-to-refresh. For
 * admins only, it also lets the user cancel one courier, close the whole service or open
 * CourierAddActivity. Actions go to CourierPresenter through loadCourierList, unbindNeighborUser
 * and closeCourierService. Results come back through showCourierList, showError, onCourierClosed
 * and showSecurityVerify. initViews builds the adapter and starts the first load, so every
 * callback that uses the adapter depends on it having run. SMS device verification is started with
 * request code 2000, and a successful result for that code calls closeCourierService again.
 */
package com.taldano.android.starfast.ui.my.courier

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvoro.android.route.Router
import com.taldano.android.starfast.R
import com.taldano.android.starfast.base.log.FirebaseTracker
import com.taldano.android.starfast.base.permission.AccountUtil
import com.taldano.android.starfast.base.permission.StringUtils
import com.taldano.android.starfast.databinding.ActivityCourierListBinding
import com.taldano.android.starfast.databinding.EmptyViewBinding
import com.taldano.android.starfast.databinding.ItemCourierViewBinding
import com.taldano.android.starfast.model.response.courier.CourierResModel
import com.taldano.android.starfast.ui.BaseView
import com.taldano.android.starfast.ui.wallet.trace.agent.WalletTraceAgentActivity
import com.taldano.android.starfast.util.DateUtil
import com.taldano.android.starfast.widget.CourierFeeLayout
import com.taldano.android.starfast.widget.recycler.BindingAdapter
import io.reactivex.disposables.CompositeDisposable
import com.jakewharton.rxbinding3.view.clicks

class CourierListActivity : AppCompatActivity(), BaseView<ActivityCourierListBinding>,
        CourierContract.CourierView {
    override fun getPageTitle(): String
        = "代收服务"
    private lateinit var mPresenter: CourierContract.CourierPresenter
    private lateinit var mBinding: ActivityCourierListBinding
    private lateinit var mCompositeDisposable: CompositeDisposable
    /**
     * Stays null until initViews; showCourierList uses !! on it, so a list delivered before
     * initViews would throw.
     */
    private var adapter: BindingAdapter<ItemCourierViewBinding>? = null

    override fun getBasePresenter() = mPresenter
    override fun setBinding(binding: ActivityCourierListBinding?) {
        mBinding = binding!!
    }
    override fun getViewContext(): Context = this
    override fun getLayoutId(): Int = R.layout.activity_courier_list
    override fun getCompositeDisposable() = mCompositeDisposable
    override fun initPresenter() {
        mPresenter = CourierPresenterImpl(this)
    }

    override fun initViews() {
        mCompositeDisposable = CompositeDisposable()
        mBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Runs on every edit, including the setText(null) from ivClear, so clearing the
                // box also hides the clear icon.
                if (mBinding.etSearch.text.isEmpty()) {
                    mBinding.ivClear.visibility = View.GONE
                } else {
                    mBinding.ivClear.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        // Only the pull-down gesture reloads; there is no paging.
        mBinding.refreshLayout.setEnableLoadMore(false)
        mBinding.refreshLayout.setOnRefreshListener {
            // A refresh reuses the current trimmed search text, so a filtered list stays filtered;
            // showCourierList or showError ends the spinner.
            mPresenter.loadCourierList(mBinding.etSearch.text.toString().trim())
        }

        mCompositeDisposable.add(mBinding.tvSearch.clicks().subscribe {
            // Searching happens only on tap, not while typing; for example " abc " is sent as
            // "abc".
            mPresenter.loadCourierList(mBinding.etSearch.text.toString().trim())
        })
        mCompositeDisposable.add(mBinding.ivClear.clicks().subscribe {
            mBinding.etSearch.setText(null)
        })
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        // adapter holds whatever setEmptyView returns, which the declared type requires to be a
        // BindingAdapter of the item binding.
        adapter = object : BindingAdapter<ItemCourierViewBinding>(R.layout.item_courier_view) {
            override fun onBindView(binding: ItemCourierViewBinding?, position: Int) {
                (getItem(position) as CourierResModel?)?.let { courier ->
                    if (!TextUtils.isEmpty(courier.code)) {
                        // With name "Li" and code "A12" the row shows "Li A12"; a null or empty
                        // code shows only the name.
                        binding!!.tvCourierName.text = "${courier.name} ${courier.code}"
                    } else {
                        binding!!.tvCourierName.text = courier.name
                    }
                    binding.tvPhone.text = courier.phone
                    // The formatted money is put into the string resource and parsed as HTML, so
                    // markup in that resource styles the amount.
                    binding.tvMoney.text = Html.fromHtml(String.format(resources.getString(R.string.courier_wallet_money), StringUtils.formatMoney(courier.money)))
                    binding.tvCooperationTime.text = DateUtil.formatDate(courier.startDate.toLong())
                    // Checked on every bind, and the else branch hides the button, so a recycled
                    // row never keeps a visible cancel action for non-admins.
                    if (AccountUtil.getInstance().isAdmin()) {
                        binding.tvCancelCooperation.visibility = View.VISIBLE
                        // The listener is replaced on each bind and captures this row's courier,
                        // so a recycled view cancels the courier it now shows.
                        binding.tvCancelCooperation.setOnClickListener {
                            FirebaseTracker.logStringEvent(title, "取消合作")

                            // unbindNeighborUser runs only from the positive button; the negative
                            // button just dismisses.
                            AlertDialog.Builder(this@CourierListActivity)
                                    .setTitle(null)
                                    .setMessage("是否与快递员（${courier.name}-${courier.phone}）取消合作？")
                                    .setPositiveButton("取消合作") { dialog: DialogInterface, which: Int ->
                                        mPresenter.unbindNeighborUser(courier.id)
                                    }
                                    .setNegativeButton("关闭", null)
                                    .show()
                        }
                    } else {
                        binding.tvCancelCooperation.visibility = View.GONE
                    }

                    // Clearing first is needed because rows are recycled; without it, fee views
                    // from earlier couriers would pile up.
                    binding.feeContainer.removeAllViews()
                    if (courier.express.isNotEmpty()) {
                        for (express in courier.express) {
                            binding.feeContainer.addView(CourierFeeLayout(this@CourierListActivity).bindExpress(express))
                        }
                    }
                }
            }
        }.setEmptyView(R.layout.empty_view, EmptyTextBinder)
        mBinding.recyclerView.adapter = adapter
        // Non-admins get both buttons hidden, and no click subscriptions are added for them.
        if (AccountUtil.getInstance().isAdmin()) {
            mBinding.tvStopService.visibility = View.VISIBLE
            mCompositeDisposable.add(mBinding.tvStopService.clicks().subscribe {
                FirebaseTracker.logStringEvent(title, "关闭代收服务")

                AlertDialog.Builder(this@CourierListActivity)
                        .setTitle(null)
                        .setMessage("是否确认关闭代收服务，关闭后与所有的快递员都将取消合作。")
                        .setPositiveButton("确认关闭") { dialog, which ->
                            mPresenter.closeCourierService()
                        }
                        .setNegativeButton("取消", null)
                        .show()
            })
            mBinding.tvAddCourier.visibility = View.VISIBLE
            mCompositeDisposable.add(mBinding.tvAddCourier.clicks().subscribe {
                startActivity(Intent(this, CourierAddActivity::class.java))
            })
        } else {
            mBinding.tvStopService.visibility = View.GONE
            mBinding.tvAddCourier.visibility = View.GONE
        }

        // The first load uses an empty query, the same value a cleared search box sends.
        mPresenter.loadCourierList("")
    }


    /**
     * A single shared binder for the empty state; the cast requires R.layout.empty_view to produce
     * an EmptyViewBinding, otherwise it throws ClassCastException.
     */
    private object EmptyTextBinder : BindingAdapter.Binder {
        override fun onBind(binding: ViewDataBinding) {
            (binding as EmptyViewBinding).vEmpty.setText("暂无合作快递员")
        }
    }

    /**
     * Once the service is closed the screen has nothing to show, so it closes itself.
     */
    override fun onCourierClosed() {
        finish()
    }

    /**
     * The dialog cannot be dismissed by back or outside taps. Verification opens through the
     * router with the account mobile and type "validateDevice", and the outcome returns to
     * onActivityResult under 2000.
     */
    override fun showSecurityVerify() {
        AlertDialog.Builder(this)
                .setTitle("安全设备认证")
                .setMessage("当前设备不是安全设备。\n请通过手机号进行认证。")
                .setCancelable(false)
                .setPositiveButton("去认证") { dialogInterface: DialogInterface, i: Int ->
                    Router.build("/verify/SmsVerifyActivity")
                            .withParam("mobile", AccountUtil.getInstance().userInfo.mobile)
                            .withParam("VERIFY_SMS_TYPE", "validateDevice")
                            .navigateForResult(this, 2000)
                }
                .setNegativeButton("取消", null)
                .show()
    }

    override fun showCourierList(list: List<CourierResModel>) {
        // Stops the refresh spinner, then copies the couriers into a MutableList<Any> so it can be
        // assigned to the adapter's dataList.
        mBinding.refreshLayout.finishRefresh()
        val items = mutableListOf<Any>()
        items.addAll(list)
        adapter!!.dataList = items
        // The whole list is rebound, since the new data may differ in any position.
        adapter!!.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored; only RESULT_OK for request 2000 retries
        // closeCourierService.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                2000 -> {
                    mPresenter.closeCourierService()
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_courier_list, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // item may be null, hence the safe calls; the two checks are independent, and super is
        // always called, so the selection is never consumed here.
        if (item?.itemId == R.id.help) {
            FirebaseTracker.logStringEvent(title, "帮助说明")
            Router.build("/web/BestWebActivity")
                    .withParam("bartitle", "帮助说明")
                    .withParam("url", resources.getString(R.string.courier_help_url))
                    .navigate()
        }
        if (item?.itemId == R.id.trace) {
            FirebaseTracker.logStringEvent(title, "入库代收记录")
            startActivity(Intent(this@CourierListActivity, WalletTraceAgentActivity::class.java))
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Only ends the refresh spinner; the list keeps whatever it showed before.
     */
    override fun showError() {
        mBinding.refreshLayout.finishRefresh()
    }
}
