/*
 * Lets the user add a cooperating courier. It supplies the BaseView hooks: title, layout, binding,
 * presenter and disposable container. Taps on tvDownload go to AddCourierPresenterImpl only when
 * PermissionUtils.checkPermissions returns true for WRITE_EXTERNAL_STORAGE with request code 1001.
 * The presenter and binding are lateinit, so they must be assigned before initViews runs.
 */
package com.taldano.android.starfast.ui.my.courier

import android.Manifest
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.taldano.android.starfast.R
import com.taldano.android.starfast.base.permission.PermissionUtils
import com.taldano.android.starfast.databinding.ActivityCourierAddBinding
import com.taldano.android.starfast.ui.BaseView
import io.reactivex.disposables.CompositeDisposable
import com.jakewharton.rxbinding3.view.clicks

class CourierAddActivity : AppCompatActivity(), BaseView<ActivityCourierAddBinding>,
        AddCourierContract.AddCourierView {
    override fun getPageTitle(): String
        = "添加合作快递员"
    private lateinit var mPresenter: AddCourierContract.AddCourierPresenter
    private lateinit var mBinding: ActivityCourierAddBinding
    private lateinit var mCompositeDisposable: CompositeDisposable

    override fun getBasePresenter() = mPresenter
    override fun setBinding(binding: ActivityCourierAddBinding?) {
        // The !! throws if a null binding is passed, and initViews dereferences mBinding, so this
        // must run before initViews.
        mBinding = binding!!
    }
    override fun getViewContext(): Context = this
    override fun getLayoutId(): Int = R.layout.activity_courier_add
    override fun getCompositeDisposable() = mCompositeDisposable
    override fun initPresenter() {
        mPresenter = AddCourierPresenterImpl(this)
    }

    override fun initViews() {
        // The container is only created here, so calling getCompositeDisposable before initViews
        // throws UninitializedPropertyAccessException.
        mCompositeDisposable = CompositeDisposable()
        mCompositeDisposable.add(mBinding.tvDownload.clicks().subscribe {
            // If the check returns false, the tap is dropped and onAddCourierClick is not called.
            if (PermissionUtils.checkPermissions(this@CourierAddActivity, 1001, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                mPresenter.onAddCourierClick(mBinding.layoutContent)
            }
        })
    }
}
