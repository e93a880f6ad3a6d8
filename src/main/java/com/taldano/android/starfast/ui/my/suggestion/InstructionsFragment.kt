/*
 * Hosts the instructions list. It wires the adapter, the search entry and pull-to-refresh to a
 * presenter, and receives the presenter's results through the InstructionsView callbacks. Loading
 * starts in lazyInit, and pull-to-refresh and the error row's retry repeat it. showInstructions
 * stamps each item with the view type and group position the adapter relies on, while showEmpty
 * switches the adapter to its error row.
 */
package com.taldano.android.starfast.ui.my.suggestion

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.ixvoro.android.route.Router
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.taldano.android.starfast.R
import com.taldano.android.starfast.base.log.Logger
import com.taldano.android.starfast.databinding.FragmentInstructionsBinding
import com.taldano.android.starfast.model.response.InstructionFirstModel
import com.taldano.android.starfast.ui.base.fragment.LazyLoadFragment

/**
 * 使用说明
 *
 */
class InstructionsFragment : LazyLoadFragment<FragmentInstructionsBinding>(),
    InstructionsContract.InstructionsView {

    /**
     * Set in onAttach and cleared in onDetach. The adapter and getViewContext read it, so they see
     * null after detach.
     */
    private var activity: AppCompatActivity? = null
    private val title = "使用说明"
    private lateinit var presenter: InstructionsPresenterImpl
    private lateinit var adapter: InstructionsAdapter

    override fun initData(binding: FragmentInstructionsBinding?, bundle: Bundle?) {
        // The presenter is assigned before anything else. lazyInit and the retry and refresh
        // callbacks call loadAll on it, and reading the lateinit before assignment throws.
        presenter = InstructionsPresenterImpl(this)

        super.initData(binding, bundle)

        initViews()
    }

    private fun initViews() {
        adapter = InstructionsAdapter(activity)
        binding.rvInstructions.layoutManager = LinearLayoutManager(getActivity())
        binding.rvInstructions.adapter = adapter
        adapter.setListener(object : InstructionsAdapter.InstructionListener() {
            override fun onUrlClick(url: String) {
                // Opens the web page route, passing the tapped URL and a fixed bar title as
                // extras.
                Router.build("/web/BestWebActivity")
                    .putString("bartitle", "使用说明")
                    .putString("url", url)
                    .navigate()
            }

            override fun onRetry() {
                presenter.loadAll()
            }
        })

        //搜索框
        binding.searchView.setOnClickListener {
            startActivity(Intent(activity, InstructionsSearchActivity::class.java))
        }

        //下拉刷新
        val refreshLayout = binding.refreshLayout
        // Only pull-down refresh is enabled. Each refresh reloads the whole list.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener(object : com.scwang.smartrefresh.layout.listener.OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                presenter.loadAll()
            }
        })
    }

    override fun lazyInit(binding: FragmentInstructionsBinding?, inst: Bundle?) {
        Logger.info(title, "===lazyInit===")
        presenter.loadAll()
    }

    /**
     * Only logs. No reload happens here.
     */
    override fun refreshData() {
        Logger.info(title, "===refreshData===")
    }

    /**
     * Ends any running refresh animation and clears the error flag before showing the new data.
     */
    override fun showInstructions(list: MutableList<InstructionFirstModel>?) {
        binding.refreshLayout.finishRefresh()
        adapter.setShowError(false)

        if (!list.isNullOrEmpty()) {
            val newList = mutableListOf<Any>()
            // Each first-level item's position is its index, and its children get the same index.
            // For example, if the second item has three children, all four get position 1. The
            // adapter's syncExpandState matches on this value.
            for ((position, firstModel) in list.withIndex()) {
                firstModel.viewType = InstructionsAdapter.ViewTypes.getFirstViewType()
                firstModel.position = position

                firstModel.secondTitleInfo?.let { secondList ->
                    if (secondList.isNotEmpty()) {
                        secondList.forEach {
                            it.viewType = InstructionsAdapter.ViewTypes.getSecondViewType()
                            it.position = position
                        }
                    }
                }
                newList.add(firstModel)
            }

            adapter.setData(newList)
        } else {
            // A null or empty result becomes an empty list, so the adapter shows its empty-view
            // row.
            adapter.setData(mutableListOf())
        }
    }

    /**
     * Despite the name, this shows the adapter's error row with its retry button, not the empty
     * view.
     */
    override fun showEmpty() {
        binding.refreshLayout.finishRefresh()
        adapter.setShowError(true)
        adapter.setData(null)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The cast requires the host to be an AppCompatActivity and throws a ClassCastException
        // otherwise.
        activity = context as AppCompatActivity
    }

    override fun onDetach() {
        super.onDetach()

        activity = null
    }

    override fun getViewContext(): Context? {
        return activity
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_instructions
    }
}
