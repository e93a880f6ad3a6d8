/*
 * A screen from which a site admin turns on the courier service. Only admins, flagged by the
 * isAdmin intent extra, see the button, while everyone else sees a staff tip. A click starts the
 * presenter's wallet check, whose results come back through goToCourierList, showMessage or
 * showSecurityDialog. A successful SMS device verification started from that dialog runs the check
 * again.
 */
package com.taldano.android.starfast.ui.my.courier.opencourier

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.ixvoro.android.route.Router
import com.jakewharton.rxbinding3.view.clicks
import com.taldano.android.starfast.R
import com.taldano.android.starfast.base.log.FirebaseTracker
import com.taldano.android.starfast.base.permission.AccountUtil
import com.taldano.android.starfast.databinding.ActivityOpenCourierServiceBinding
import com.taldano.android.starfast.ui.BaseView
import com.taldano.android.starfast.ui.base.BasePresenter2
import com.taldano.android.starfast.ui.my.courier.CourierListActivity
import io.reactivex.disposables.CompositeDisposable

class OpenCourierServiceActivity : AppCompatActivity(), BaseView<ActivityOpenCourierServiceBinding>, OpenCourierContract.OpenCourierView {

    private lateinit var binding: ActivityOpenCourierServiceBinding
    private lateinit var presenter: OpenCourierContract.OpenCourierPresenter
    private lateinit var compositeDisposable: CompositeDisposable
    private var isAdmin = false
    private val title: String = "代收服务"


    override fun getPageTitle(): String {
        return title
    }

    override fun getLayoutId(): Int {
       return R.layout.activity_open_courier_service
    }

    override fun getPresenter(): BasePresenter2 {
        return presenter
    }

    override fun setBinding(viewDataBinding: ActivityOpenCourierServiceBinding?) {
        // initView reads binding, so this must run first; a null argument throws here.
        binding = viewDataBinding!!
    }

    override fun initPresenter() {
        presenter = OpenCourierPresenterImpl(this)
    }

    override fun initView() {
        // Because of this presence check, a missing extra keeps isAdmin false, so non-admins see
        // the tip and no button.
        if (intent.getSerializableExtra("isAdmin") != null) {
            isAdmin = intent.getBooleanExtra("isAdmin", false)
        }
        compositeDisposable = CompositeDisposable()
        if (isAdmin) {
            binding.tvBtn.visibility = View.VISIBLE
            binding.tvStaffTips.visibility = View.GONE
        } else {
            binding.tvBtn.visibility = View.GONE
            binding.tvStaffTips.visibility = View.VISIBLE
        }
        // Each click logs an event under the page title and then starts the wallet check; the
        // subscription is kept in compositeDisposable, which getCompositeDisposable exposes.
        val disposable = binding.tvBtn.clicks().subscribe {
            FirebaseTracker.logStringEvent(title,"去开通")
            presenter.checkWalletStatus()
        }
        compositeDisposable.add(disposable)

    }

    override fun getCompositeDisposable(): CompositeDisposable {
        return compositeDisposable
    }

    override fun goToCourierList() {
        val intent = Intent(this, CourierListActivity::class.java)
        startActivity(intent)
        // finish removes this screen, so going back from the list skips the opening step that is
        // now complete.
        finish()
    }

    /**
     * Request code 2000 ties the result of the verification screen to onActivityResult, which
     * reruns the wallet check.
     */
    override fun showSecurityDialog() {
        AlertDialog.Builder(this)
            .setTitle("安全设备认证")
            .setMessage("当前设备不是安全设备。\n请通过手机号进行认证。")
            .setCancelable(false)
            .setPositiveButton("去认证") { _, _ ->
                Router.build("/verify/SmsVerifyActivity")
                    .putString("mobile", AccountUtil.getInstance().userInfo.mobile)
                    .putString("VERIFY_SMS_TYPE", "validateDevice")
                    .navigate(this, 2000)
            }
            .setNegativeButton("取消", null)
            .show()
    }

    override fun showMessage(msg: String) {
        AlertDialog.Builder(this)
            .setTitle(null)
            .setMessage(msg)
            .setPositiveButton("知道了", null)
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request 2000 reruns the check; cancelling verification
        // leaves the screen as it is.
        if (resultCode == RESULT_OK && requestCode == 2000) {
            presenter.checkWalletStatus()
        }
    }

    override fun getViewContext(): Context {
        return this
    }
}
