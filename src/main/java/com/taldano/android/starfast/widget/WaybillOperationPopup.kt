/*
 * Shows a popup at the bottom of the screen that lists waybill operations for one list item or
 * detail record, and passes the chosen operation text to a listener. setListModel or
 * setDetailModel fills the header with the express name and bill code, works out the lost and
 * refund flags, and asks StatusHelper for the option list. show() must come after one of them. The
 * popup height is computed from the option count when it is shown. The host activity window is
 * dimmed while the popup is open and restored on any dismiss; the context must be an Activity.
 */
package com.taldano.android.starfast.widget

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.taldano.android.starfast.R
import com.taldano.android.starfast.base.permission.DensityUtils
import com.taldano.android.starfast.common.StatusHelper
import com.taldano.android.starfast.databinding.WaybillOperationItemBinding
import com.taldano.android.starfast.databinding.WaybillOperationPopBinding
import com.taldano.android.starfast.model.response.WaybillDetailResModel
import com.taldano.android.starfast.model.response.WaybillListItemResModel
import com.taldano.android.starfast.widget.recycler.BindingAdapter

class WaybillOperationPopup(private val context: Context) : PopupWindow(context) {

    private lateinit var binding: WaybillOperationPopBinding
    private var adapter: BindingAdapter<WaybillOperationItemBinding>? = null

    /**
     * This stays null until a model setter runs, and show() does nothing while it is null or
     * empty.
     */
    private var operations: List<String>? = null
    private var listener: OnOperationSelectListener? = null

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The decor view only supplies layout params; with attach false the view becomes the
        // popup's contentView instead.
        binding = DataBindingUtil.inflate(inflater, R.layout.waybill_operation_pop, (context as Activity).window.decorView as ViewGroup, false)
        contentView = binding.root

        setBackgroundDrawable(ColorDrawable(0x00000000))
        animationStyle = R.style.Animation_Bottom_Dialog

        setOutsideTouchable(true)
        isFocusable = true

        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = createAdapter()
        binding.cancel.setOnClickListener { dismiss() }
    }

    private fun createAdapter(): BindingAdapter<WaybillOperationItemBinding> {
        adapter = object : BindingAdapter<WaybillOperationItemBinding>(R.layout.waybill_operation_item) {

            override fun onBindView(binding: WaybillOperationItemBinding?, position: Int) {
                // Row text is read straight from operations by position; if operations is null the
                // row shows empty text.
                binding!!.tvOperation.text = operations?.get(position).orEmpty()
            }

            override fun onItemClick(binding: WaybillOperationItemBinding?, position: Int) {
                // The listener gets the operation text itself, not its position, and the popup
                // closes afterwards.
                listener?.onOperationSelected(operations?.get(position))

                dismiss()
            }
        }

        return adapter!!
    }

    fun setListModel(model: WaybillListItemResModel?, listener: OnOperationSelectListener): WaybillOperationPopup {
        // A null model leaves the header as the layout defines it, and both flags below become
        // false.
        model?.let {
            binding.tvExpress.text = "${model.expressName}  ${model.billCode}"
        }

        // An item counts as lost when signNotPickup is not 1 and it has been in storage 3 or more
        // days, so 2 days gives false and 3 gives true.
        val lostStatus = model != null && model.signNotPickup!=1 && model.instorageDays >= 3
        // Refund needs the same signNotPickup check plus status code "30" and express code
        // "BESTEXP"; any other value of either makes it false.
        val refundStatus = model != null && model.signNotPickup!=1 && model.statusCode == "30" && model.expressCode == "BESTEXP"
        // false marks the list context, while setDetailModel passes true with flags built the same
        // way.
        operations = StatusHelper.getExceptionOptions(false, lostStatus, refundStatus, model?.statusCode)

        this.listener = listener
        return this
    }

    fun setDetailModel(model: WaybillDetailResModel?, listener: OnOperationSelectListener): WaybillOperationPopup {
        model?.let {
            binding.tvExpress.text = "${model.expressName}  ${model.billCode}"
        }

        val lostStatus = model != null && model.signNotPickup!=1 && model.instorageDays >= 3
        val refundStatus = model != null && model.signNotPickup!=1 && model.statusCode == "30" && model.expressCode == "BESTEXP"
        operations = StatusHelper.getExceptionOptions(true, lostStatus, refundStatus, model?.statusCode)

        this.listener = listener
        return this
    }

    fun show() {
        operations?.let {
            // An empty list returns early, so neither an empty menu nor the dimming appears.
            if (it.isEmpty()) return

            adapter!!.setData(it)

            width = ViewGroup.LayoutParams.MATCH_PARENT
            //bottomPopup内容的高度
            height = DensityUtils.dp2px(context, (50f * it.size + 116f))
            // update() pushes the new size, which matters when the same popup is shown again with
            // a different number of options.
            update()

            setBackgroundAlpha(0.65f)
            showAsDropDown((context as Activity).window.decorView, 0, 0, Gravity.BOTTOM)
        }
    }

    override fun dismiss() {
        super.dismiss()

        setBackgroundAlpha(1f)
    }

    private fun setBackgroundAlpha(bgAlpha: Float) {
        // The alpha applies to the whole activity window, and the attributes must be assigned back
        // for the change to take effect.
        val lp = (context as Activity).window.attributes
        lp.alpha = bgAlpha //0.0-1.0
        (context as Activity).window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        (context as Activity).window.attributes = lp
    }

    /**
     * As a fun interface it accepts a lambda, which receives the chosen text, or null if
     * operations was null.
     */
    fun interface OnOperationSelectListener {
        fun onOperationSelected(operation: String?)
    }
}
