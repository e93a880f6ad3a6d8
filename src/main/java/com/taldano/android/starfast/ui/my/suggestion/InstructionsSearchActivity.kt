package com.taldano.android.starfast.ui.my.suggestion

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvoro.android.route.Router
import com.taldano.android.starfast.R
import com.taldano.android.starfast.base.log.FirebaseTracker
import com.taldano.android.starfast.base.permission.CollectionUtils
import com.taldano.android.starfast.base.permission.ToastUtils
import com.taldano.android.starfast.databinding.ActivityInstructionsSearchBinding
import com.taldano.android.starfast.databinding.ItemInstructionsFirstBinding
import com.taldano.android.starfast.model.response.InstructionFirstModel
import com.taldano.android.starfast.model.response.InstructionSecondModel
import com.taldano.android.starfast.ui.BaseView
import com.taldano.android.starfast.ui.base.BasePresenter2
import com.taldano.android.starfast.widget.SimpleTextWatcher
import com.taldano.android.starfast.widget.recycler.BindingAdapter
import io.reactivex.disposables.CompositeDisposable

/**
 * Search screen for usage instructions. Results are flattened from first-level groups into one
 * list of second-level entries.
 */
class InstructionsSearchActivity : AppCompatActivity(), BaseView<ActivityInstructionsSearchBinding>,
    InstructionsContract.InstructionsView {
  private lateinit var presenter: InstructionsContract.InstructionsPresenter
  private lateinit var binding: ActivityInstructionsSearchBinding
  private val title = "使用说明搜索"

  /**
   * Backs the adapter and is rebuilt on every successful search. Adapter positions index straight
   * into it.
   */
  private val secondModels = mutableListOf<InstructionSecondModel>()

  override fun getPageTitle(): String = this.title

  override fun setBinding(binding: ActivityInstructionsSearchBinding?) {
    this.binding = binding!!
  }

  override fun getPresenter(): BasePresenter2 = this.presenter

  override fun initPresenter() {
    this.presenter = InstructionsPresenterImpl(this)
  }

  override fun initViews() {
    binding.rvInstructions.layoutManager = LinearLayoutManager(this)
    binding.rvInstructions.adapter = this.adapter

    binding.etSearch.addTextChangedListener(object : SimpleTextWatcher() {
      override fun onTextChanged(s: CharSequence?) {
        // Whitespace-only input counts as empty, so the clear button stays hidden for it.
        if (binding.etSearch.text.toString().trim().isEmpty()) {
          binding.ivClear.visibility = View.GONE
        } else {
          binding.ivClear.visibility = View.VISIBLE
        }
      }
    })
    binding.ivClear.setOnClickListener {
      binding.etSearch.setText("")
    }

    // The event is logged before validation, so taps on an empty box are counted too.
    binding.btnSearch.setOnClickListener {
      FirebaseTracker.logStringEvent(this.title, "使用说明搜索")
      if (binding.etSearch.text.toString().trim().isEmpty()) {
        ToastUtils.show("请输入搜索内容")
        return@setOnClickListener
      }
      // The trimmed text is sent, e.g. "  扫描 " searches for "扫描".
      this.presenter.search(binding.etSearch.text.toString().trim())
    }
    binding.etSearch.requestFocus()
    CollectionUtils.showKeyboard(binding.etSearch, 200L)
  }

  override fun getCompositeDisposable(): CompositeDisposable? = null

  override fun getViewContext(): Context = this

  /**
   * 返回布局 ID
   */
  override fun getLayoutId(): Int = R.layout.activity_instructions_search

  /**
   * Property initializers run at construction, so this exists before initViews attaches it.
   */
  private val adapter = object : BindingAdapter<ItemInstructionsFirstBinding>(R.layout.item_instructions_first) {
    override fun onBindView(binding: ItemInstructionsFirstBinding, position: Int) {

      binding.tvInstructionsFirst.text = secondModels[position].secondTitleName
      // Opens the tapped entry's URL in the web screen under a fixed bar title.
      binding.tvInstructionsFirst.setOnClickListener {
        Router.build("/web/BestWebActivity")
          .withString("bartitle", "使用说明")
          .withString("url", secondModels[position].secondTitleUrl)
          .navigation()
      }
    }

    // Retry searches with whatever the box holds now, not the text of the failed query.
    override fun onReload() {
      super.onRetry()
      presenter.search(binding.etSearch.text.toString().trim())
    }
  }

  override fun showInstructions(list: MutableList<InstructionFirstModel>?) {
    // A null list leaves secondModels empty. Groups with null or empty secondTitleInfo add
    // nothing.
    secondModels.clear()
    list?.forEach {
      if (!it.secondTitleInfo.isNullOrEmpty()) {
        secondModels.addAll(it.secondTitleInfo!!)
      }
    }
    // Clearing the error flag first replaces any failure state left by an earlier search.
    adapter.setLoadFailed(false)
    adapter.setData(secondModels)
  }

  /**
   * Runs on request failure. It drops old results and leaves the adapter in its error state, from
   * which onRetry searches again.
   */
  override fun showEmpty() {
    adapter.setData(null)
    adapter.setLoadFailed(true)
  }
}
