/*
 * Feedback form fragment: it prefills the phone field from the signed-in account, shows a live
 * character count for the description, and validates input before passing it to the presenter on
 * submit. Submit clicks arrive through an RxBinding stream whose subscription lives in a
 * CompositeDisposable cleared with the view. The host activity is held between attach and detach
 * and serves as the context for the presenter's loading dialog and as the target of goBack.
 */
package com.taldano.android.starfast.ui.my.suggestion

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.app.AppCompatActivity
import com.jakewharton.rxbinding3.view.clicks
import com.taldano.android.starfast.R
import com.taldano.android.starfast.base.log.FirebaseTracker
import com.taldano.android.starfast.base.log.Logger
import com.taldano.android.starfast.base.permission.AccountUtil
import com.taldano.android.starfast.base.permission.CollectionUtils
import com.taldano.android.starfast.base.permission.PhoneUtils
import com.taldano.android.starfast.base.permission.ToastUtils
import com.taldano.android.starfast.databinding.FragmentSuggestionBinding
import com.taldano.android.starfast.ui.base.fragment.LazyLoadFragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class SuggestionFragment : LazyLoadFragment<FragmentSuggestionBinding>(), SuggestionContract.SuggestionView {

  private val title = "意见反馈"

  private var activity: AppCompatActivity? = null
  private lateinit var presenter: SuggestionContract.SuggestionPresenter

  override fun initBinding(binding: FragmentSuggestionBinding?, bundle: Bundle?) {
    // Must be created before setupViews, which adds the click subscription to it; reading the
    // lateinit field earlier would throw.
    compositeDisposable = CompositeDisposable()
    super.initBinding(binding, bundle)
    setupViews()
  }

  override fun lazyInit(binding: FragmentSuggestionBinding?, bundle: Bundle?) {
    Logger.info(title, "===lazyInit===")
  }

  private lateinit var compositeDisposable: CompositeDisposable

  private fun setupViews() {
    presenter = SuggestionPresenterImpl(this)

    //手机号
    if (!AccountUtil.getInstance().getUserInfo().mobile.isNullOrEmpty()) {
      binding.edtPhone.setText(AccountUtil.getInstance().getUserInfo().mobile)
    }

    //意见描述改变监听
    binding.edtSuggestion.addTextChangedListener(object : TextWatcher {

      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
      }

      override fun afterTextChanged(s: Editable) {
        val des = binding.edtSuggestion.text.toString().trim()
        // Counts the trimmed text, so "  hello " shows 5/200.
        binding.tvCount.text = "${des.length}/200"
      }
    })

    //提交按钮点击事件
    val dispose = binding.tvSubmit
      .clicks()
      .subscribe(object : Consumer<Unit> {
        override fun accept(unit: Unit) {
          onSubmitClick(unit)
        }

        private fun onSubmitClick(unit: Unit) {
          FirebaseTracker.logStringEvent(title, "意见反馈")
          val des = binding.edtSuggestion.text.toString().trim()
          // The description is required: after trimming it needs at least 10 characters, so nine
          // letters are rejected.
          if (des.isEmpty() || des.trim().length < 10) {
            ToastUtils.show("请填写10字以上的问题描述")
            return
          }

          // The phone is optional; only a non-blank value is checked by PhoneUtils.isPhoneNumber.
          if (binding.edtPhone.text.toString().trim().isNotEmpty() && !PhoneUtils.isPhoneNumber(binding.edtPhone.text.toString())) {
            ToastUtils.show("手机号码不符合规则")
            return
          }
          presenter.submit(binding.edtSuggestion.text.toString().trim(), binding.edtPhone.text.toString().trim())
        }
      })
    compositeDisposable.add(dispose)
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The host must be an AppCompatActivity, otherwise this cast throws ClassCastException.
    activity = context as AppCompatActivity
  }

  override fun getLayoutId(): Int = R.layout.fragment_suggestion

  override fun onDestroyView() {
    // Clearing disposes the click subscription so it no longer fires once the view is gone.
    compositeDisposable.clear()
    super.onDestroyView()
  }

  fun hideKeyboard() {
    if (binding != null) {
      CollectionUtils.hideKeyboard(binding!!.edtPhone)
      CollectionUtils.hideKeyboard(binding!!.edtSuggestion)
    }
  }

  override fun refreshData() {
    Logger.info(title, "===refreshData===")
  }

  override fun goBack() {
    activity?.onBackPressed()
  }

  override fun getViewContext(): Context? = activity

  override fun onDetach() {
    super.onDetach()
    // Dropped so goBack does nothing and getViewContext returns null once detached.
    activity = null
  }

}
