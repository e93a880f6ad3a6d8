/*
 * Shows a two-level list of instruction titles in which each first-level row can expand to show
 * its second-level rows. setData keeps the first-level items in sourceList and derives the flat
 * displayList, which every count, view-type and bind call reads. Tapping a first-level row flips
 * its isExpand flag, copies the flag across sourceList by position, rebuilds displayList and
 * redraws. Tapping a second-level row passes its URL to the InstructionListener. When there is no
 * data, or the error flag is set, one placeholder row replaces the content.
 */
package com.taldano.android.starfast.ui.my.suggestion

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.taldano.android.starfast.R
import com.taldano.android.starfast.base.permission.DensityUtils
import com.taldano.android.starfast.databinding.ErrorViewBinding
import com.taldano.android.starfast.databinding.ItemInstructionsFirstBinding
import com.taldano.android.starfast.databinding.ItemInstructionsSecondBinding
import com.taldano.android.starfast.model.response.InstructionFirstModel
import com.taldano.android.starfast.model.response.InstructionSecondModel
import com.taldano.android.starfast.model.view.InstructionsModel
import com.taldano.android.starfast.widget.recycler.BindingHolder

/**
 * 使用说明
 *
 */
class InstructionsAdapter(private var activity: Activity?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Flattened rows as shown on screen: first-level items, each followed by its children while it
     * is expanded. It is rebuilt from sourceList and never edited directly.
     */
    private var displayList = mutableListOf<Any>()
    /**
     * Items exactly as passed to setData. Expand state lives on these objects, and displayList is
     * derived from them.
     */
    private var sourceList = mutableListOf<Any>()
    private var listener: InstructionListener? = null
    /**
     * While true, the list shows a single error row whatever the data.
     */
    private var showError = false


    fun getActivity(): Activity? {
        return activity
    }

    /**
     * A null or empty list leaves both lists empty, so the adapter shows one empty-view row.
     */
    fun setData(list: List<Any>?) {
        displayList.clear()
        sourceList.clear()

        if (!list.isNullOrEmpty()) {
            sourceList.addAll(list)
            displayList.addAll(buildDisplayList())
        }

        notifyDataSetChanged()
    }

    /**
     * Expands sourceList in order. For example, [A expanded with children a1 and a2, B collapsed]
     * gives [A, a1, a2, B]. Because the same object references are reused, toggling a model seen
     * in a row also changes its entry in sourceList.
     */
    private fun buildDisplayList(): List<Any> {
        val list = mutableListOf<Any>()
        sourceList.forEach {
            list.add(it)
            if (it is InstructionFirstModel) {
                if (it.isExpand) {
                    // An expanded first-level item with a null secondTitleInfo adds no children.
                    // Null children inside it are dropped.
                    it.secondTitleInfo?.filterNotNull()?.let { children -> list.addAll(children) }
                }
            }
        }

        return list
    }

    fun setListener(listener: InstructionListener?) {
        this.listener = listener
    }

    fun setShowError(show: Boolean) {
        showError = show
        notifyDataSetChanged()
    }

    /**
     * Both placeholder states report exactly one row, and getItemViewType maps position 0 to it.
     */
    override fun getItemCount(): Int {
        return if (displayList.isEmpty() || showError) {
            1
        } else {
            displayList.size
        }
    }

    /**
     * Placeholder types are negative and content types are positive. Models carry one of the
     * positive values in their viewType field.
     */
    companion object ViewTypes {
        private const val emptyViewType = -1
        private const val errorViewType = -2
        private const val firstViewType = 1
        private const val secondViewType = 2

        //获取 对应区域的类型
        fun getFirstViewType(): Int {
            return firstViewType
        }

        //获取 对应区域的类型
        fun getSecondViewType(): Int {
            return secondViewType
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            emptyViewType -> {
                BindingHolder.create(parent, R.layout.empty_view)
            }
            errorViewType -> {
                BindingHolder.create(parent, R.layout.error_view)
            }
            firstViewType -> {
                val binding =
                    DataBindingUtil.inflate<ItemInstructionsFirstBinding>(
                        LayoutInflater.from(parent.context),
                        R.layout.item_instructions_first, parent, false
                    )

                InstructionsFirstViewHolder(binding)
            }
            secondViewType -> {
                val binding =
                    DataBindingUtil.inflate<ItemInstructionsSecondBinding>(
                        LayoutInflater.from(parent.context),
                        R.layout.item_instructions_second, parent, false
                    )

                InstructionsSecondViewHolder(binding)
            }
            else -> {
                return BindingHolder.create(parent, R.layout.empty_view)
            }
        }
    }

    /**
     * The error check wins over the data: with showError set, every position maps to the error
     * row. An item that is not an InstructionsModel gets the default type 0, which
     * onCreateViewHolder turns into an empty view.
     */
    override fun getItemViewType(position: Int): Int {
        return if (displayList.isEmpty() && !showError) {
            /*无数据*/
            emptyViewType
        } else if (showError) {
            /*显示出错*/
            errorViewType
        } else if (displayList[position] is InstructionsModel) {
            val objectModel = displayList[position] as InstructionsModel
            objectModel.viewType
        } else {
            super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The error row has no model. Only its retry button is wired, and it forwards to the
        // listener.
        if (getItemViewType(position) == errorViewType) {
            val binding = (holder as BindingHolder).binding
            (binding as ErrorViewBinding).let {
                it.tvRetry.setOnClickListener {
                    listener?.onRetry()
                }
            }
            return
        }
        when (getItemViewType(position)) {
            firstViewType -> {
                if (displayList[position] != null) {
                    val viewHolder = holder as InstructionsFirstViewHolder
                    viewHolder.bind(displayList[position] as InstructionFirstModel)
                }
            }
            secondViewType -> {
                if (displayList[position] != null) {
                    val viewHolder = holder as InstructionsSecondViewHolder
                    viewHolder.bind(displayList[position] as InstructionSecondModel)
                }
            }
        }
    }

    /**
     * Renders a first-level title with a trailing arrow that reflects its expand state. Clicking
     * the row toggles that state.
     */
    inner class InstructionsFirstViewHolder(private val binding: ItemInstructionsFirstBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(model: InstructionFirstModel) {
            binding.tvInstructionsFirst.let { name ->
                name.text = model.firstTitleName
                // The arrow and its 10dp padding are applied only while an Activity is held. With
                // no Activity, the row keeps whatever drawable it had before.
                activity?.let {
                    if (model.isExpand) {
                        val arrowDrawable: Drawable =
                            it.resources.getDrawable(R.drawable.icon_expand_arrow)
                        name.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            arrowDrawable,
                            null
                        )
                        name.compoundDrawablePadding = DensityUtils.dp2px(activity, 10f)
                    } else {
                        val arrowDrawable: Drawable =
                            it.resources.getDrawable(R.drawable.icon_right_arrow)
                        name.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            arrowDrawable,
                            null
                        )
                        name.compoundDrawablePadding = DensityUtils.dp2px(activity, 10f)
                    }
                }
                name.setOnClickListener {
                    // The flag is flipped on the model before syncExpandState runs, so the rebuild
                    // sees the new value.
                    model.isExpand = !model.isExpand
                    syncExpandState(model)
                }
            }
        }
    }

    /**
     * Copies the new flag to every sourceList entry that shares the clicked model's position,
     * rebuilds the flattened list and redraws everything. Collapsing A in [A, a1, a2, B] gives [A,
     * B].
     */
    private fun syncExpandState(model: InstructionFirstModel) {
        sourceList.forEach {
            if (it is InstructionsModel) {
                if (model.position == it.position) {
                    it.isExpand = model.isExpand
                }
            }
        }

        displayList = buildDisplayList().toMutableList()

        notifyDataSetChanged()
    }

    inner class InstructionsSecondViewHolder(private val binding: ItemInstructionsSecondBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(model: InstructionSecondModel) {
            binding.tvInstructionsSecond.let { name ->
                name.text = model.secondTitleName
                // Clicks on a child with a null or empty URL do nothing.
                name.setOnClickListener {
                    model.secondTitleUrl?.let { url ->
                        if (url.isNotEmpty()) {
                            listener?.onUrlClick(url)
                        }
                    }
                }
            }
        }
    }

    /**
     * Callbacks for the host: a child URL was tapped, or retry was pressed on the error row.
     */
    abstract class InstructionListener {
        abstract fun onUrlClick(url: String)

        abstract fun onRetry()
    }

}
