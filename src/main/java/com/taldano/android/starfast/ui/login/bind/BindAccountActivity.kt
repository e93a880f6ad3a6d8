/*
 * Collects an account name and password to bind to the code and nickname passed in through the
 * starting intent. initView puts the nickname into the hint, pre-fills both fields from
 * AccountUtil, and sends valid input with the code to the presenter. When the presenter reports
 * success through finishWithCode, the activity finishes with RESULT_OK and the same code as the
 * "code" extra.
 */
package com.taldano.android.starfast.ui.login.bind

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.jakewharton.rxbinding3.view.clicks
import com.taldano.android.starfast.R
import com.taldano.android.starfast.base.permission.AccountUtil
import com.taldano.android.starfast.base.permission.CollectionUtils
import com.taldano.android.starfast.base.permission.StringUtils
import com.taldano.android.starfast.base.permission.ToastUtils
import com.taldano.android.starfast.databinding.BindWxAccountBinding
import com.taldano.android.starfast.ui.BaseView
import com.taldano.android.starfast.ui.base.BasePresenter2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

/**
 * 绑定账号与微信
 */
class BindAccountActivity : AppCompatActivity(), BaseView<BindWxAccountBinding>,BindContract.View2 {
   private lateinit var title:String
    override fun getPageTitle(): String
        {
            // Stores the title resource and returns it followed by "::", since the second format
            // argument is empty.
            title = resources.getString(R.string.bind_account_title)
            return String.format("%s::%s", title, "")
        }
    override fun getPresenter(): BasePresenter2
       = mPresenter as BasePresenter2

    override fun setBinding(binding: BindWxAccountBinding) {
        this.mBinding = binding
    }

    /**
     * Must run before initView, whose click handler calls bindAccount on this lateinit field.
     */
    override fun initPresenter() {
        mPresenter = BindPresenter(this)
    }
    override fun initView() {

        mCompositeDisposable = CompositeDisposable()
        // Missing extras become empty strings, so both lateinit fields are set here; the nickname
        // is then inserted into the HTML hint string.
        code = intent.getStringExtra("code") ?: ""
        nickName = intent.getStringExtra("nickname").let {
            it
        }?:""
        mBinding.tvTitle.setText(resources.getString(R.string.bind_account_title))
        mBinding.tvTitleHint.setText(
            StringUtils.fromHtml(
                String.format(resources.getString(R.string.bind_account_hint), nickName)
            )
        )
        mBinding.etUserName.setText(AccountUtil.getInstance().account)
        if (!TextUtils.isEmpty(AccountUtil.getInstance().account)) {
            // Puts the cursor after the pre-filled account text, and is skipped when there is no
            // saved account.
            mBinding.etUserName.setSelection(AccountUtil.getInstance().account.length)
        }
        mBinding.etPassword.setText(AccountUtil.getInstance().password)
        mCompositeDisposable.add(mBinding.btnBind.clicks()
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The keyboard is hidden before validation, so it closes even when a check fails.
                CollectionUtils.hideKeyboard(window.decorView)
                // The account is checked before the password; the first failure shows its toast,
                // focuses that field and stops the submit.
                if (!checkAccount(mBinding.etUserName.text)) {
                    return@subscribe
                }
                if (!checkPassword(mBinding.etPassword.text)) {
                    return@subscribe
                }
                mPresenter.bindAccount(
                    mBinding.etUserName.text.toString(),
                    mBinding.etPassword.text.toString(),
                    code
                )
            });
    }

    private lateinit var mCompositeDisposable: CompositeDisposable
   private lateinit var code: String
        private lateinit var nickName: String
    private lateinit var mBinding:BindWxAccountBinding
    override fun getCompositeDisposable(): CompositeDisposable
        = mCompositeDisposable

    /**
     * Called by BindPresenter when the bind request succeeds, and returns the code received at
     * start unchanged.
     */
    override fun finishWithCode() {
        val intent = Intent()
        intent.putExtra("code", code)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
    private lateinit var mPresenter: BindContract.Presenter
    /**
     * Rejects empty text and any text containing a space character; other whitespace such as tabs
     * passes.
     */
    private fun checkAccount(text: CharSequence?): Boolean {
        if (TextUtils.isEmpty(text)) {
            ToastUtils.show("请输入账号")
            mBinding.etUserName.requestFocus()
            return false
        } else if (text.toString().contains(" ")) {
            ToastUtils.show("账号错误，不能含有空格")
            mBinding.etUserName.requestFocus()
            return false
        }
        return true
    }

    /**
     * Applies the same rules as checkAccount to the password field.
     */
    private fun checkPassword(text: CharSequence?): Boolean {
        return if (TextUtils.isEmpty(text)) {
            ToastUtils.show("请输入密码")
            mBinding.etPassword.requestFocus()
            false
        } else if (text.toString().contains(" ")) {
            ToastUtils.show("密码错误，不能含有空格")
            mBinding.etPassword.requestFocus()
            false
        } else {
            true
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.bind_wx_account
    }

    override fun getViewContext(): Context
        =this
}
