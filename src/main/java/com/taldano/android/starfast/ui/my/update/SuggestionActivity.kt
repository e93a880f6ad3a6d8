/*
 * Feedback screen where the user types a suggestion and sees a live character counter. On submit,
 * the trimmed text is reported through BiReporter and the screen closes. There is no presenter and
 * there are no disposables, so all behaviour lives in the listeners installed by setupListeners.
 * Those listeners read mBinding, so setBinding must run first.
 */
package com.taldano.android.starfast.ui.my.update

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.taldano.android.starfast.R
import com.taldano.android.starfast.base.log.BiReporter
import com.taldano.android.starfast.base.permission.ToastUtils
import com.taldano.android.starfast.databinding.ActivitySuggestionBinding
import com.taldano.android.starfast.ui.BaseView
import com.taldano.android.starfast.ui.base.BasePresenter2
import io.reactivex.disposables.CompositeDisposable

class SuggestionActivity : AppCompatActivity(), BaseView<ActivitySuggestionBinding> {

    private lateinit var mBinding: ActivitySuggestionBinding

    override fun getLayoutId(): Int
        = R.layout.activity_suggestion
    override fun getPresenter(): BasePresenter2?
        = null
    override fun getDisposables(): CompositeDisposable?
        = null
    override fun getPageTitle(): String = "意见反馈"

    override fun setBinding(binding: ActivitySuggestionBinding?) {
        // A null binding throws here. setupListeners depends on mBinding being set, so this call
        // must come before it.
        mBinding = binding!!
    }

    override fun setupListeners() {
        mBinding.edtSuggestion.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // The counter counts the trimmed text, so typing "  hi " shows 2/200.
                val content = mBinding.edtSuggestion.text.toString().trim()
                mBinding.tvCount.text = "${content.length}/200"
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                           after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

        })
        mBinding.btnSubmit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                var suggestion = mBinding.edtSuggestion.getText().toString().trim()
                // Input made only of whitespace counts as empty: a toast is shown, nothing is
                // reported and the screen stays open.
                if (suggestion.isEmpty()) {
                    ToastUtils.show("请输入反馈内容~")
                    return
                }
                suggestion = mBinding.edtSuggestion.getText().toString().trim()
                // After reporting, a success toast is shown and the activity finishes itself.
                BiReporter.reportSuggestion(suggestion)
                ToastUtils.show("提交成功")
                finish()
            }

        })
    }

    override fun release() {

    }
}
