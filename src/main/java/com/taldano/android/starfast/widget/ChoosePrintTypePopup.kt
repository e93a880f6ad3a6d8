/*
 * Shows a popup at the bottom of the screen that lists text options, each with a radio marker, and
 * reports the position the user taps to a listener. The constructor inflates the layout, sets the
 * size to full width by 320dp and wires the list adapter. Callers then chain setTitle,
 * setDefaultIndex and setItems before show(), which passes the stored items to the adapter. While
 * the popup is open the host activity window is dimmed to 0.65 alpha, and every dismiss restores
 * it to 1. The context must be an Activity, because it is cast to one for inflating and dimming.
 */
package com.taldano.android.starfast.widget

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.taldano.android.starfast.R
import com.taldano.android.starfast.base.permission.DensityUtils
import com.taldano.android.starfast.databinding.PopChoosePrintTypeBinding
import com.taldano.android.starfast.databinding.PopChoosePrintTypeItemBinding
import com.taldano.android.starfast.widget.recycler.BindingAdapter

class ChoosePrintTypePopup (private val context: Context) : PopupWindow(context) {

    private lateinit var binding: PopChoosePrintTypeBinding
    private var adapter: BindingAdapter<PopChoosePrintTypeItemBinding>? = null

    private var items: List<String>? = null
    private var listener: OnTypeSelectListener? = null
    /**
     * -1 means no row is marked; any other value marks the row at that zero-based position.
     */
    private var selectedIndex: Int = -1

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The decor view is passed only as the parent for layout params, and attach is false, so
        // the view is not added there; the popup takes it as its contentView.
        binding = DataBindingUtil.inflate(inflater, R.layout.pop_choose_print_type, (context as Activity).window.decorView as ViewGroup, false)
        contentView = binding.root

        setBackgroundDrawable(ColorDrawable(0x00000000))
        animationStyle = R.style.Animation_Bottom_Dialog

        setTouchable(true)
        setOutsideTouchable(true)
        // Being focusable lets the popup receive the back key, so back closes the popup before it
        // reaches the activity.
        isFocusable = true

        width = ViewGroup.LayoutParams.MATCH_PARENT
        //bottomPopup内容的高度
        height = DensityUtils.dp2px(context, 320.0f)

        update()

        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = createAdapter()
        binding.cancel.setOnClickListener { dismiss() }
    }

    private fun createAdapter(): BindingAdapter<PopChoosePrintTypeItemBinding> {
        adapter = object : BindingAdapter<PopChoosePrintTypeItemBinding>(R.layout.pop_choose_print_type_item) {

            override fun onBindView(binding: PopChoosePrintTypeItemBinding, position: Int) {
                val item = getItem(position) as String
                // Newlines become <br /> because HTML rendering collapses plain line breaks, so an
                // item "A\nB" shows on two lines.
                binding.tvItem.text = Html.fromHtml(item.replace("\n", "<br />"))
                 // With no choice made, every radio is cleared; otherwise only the row whose
                 // position equals selectedIndex is marked, so a default of 2 marks the third row.
                 if (selectedIndex == -1) {
                    binding.ivRadio.isSelected = false
                } else binding.ivRadio.isSelected = selectedIndex == position
            }

            override fun onItemClick(binding: PopChoosePrintTypeItemBinding, position: Int) {
                // Tapping a row that is already marked leaves selectedIndex as it is, but the
                // listener is still told and the popup still closes.
                if (!binding.ivRadio.isSelected) {
                    selectedIndex = position
                }
                // The refresh redraws the radios so the new mark shows if the popup is opened
                // again.
                adapter!!.notifyDataSetChanged()
                listener?.onItemSelected(position)

                dismiss()
            }
        }

        return adapter!!
    }

    fun setTitle(title: String?): ChoosePrintTypePopup {
        binding.tvTitle.text = title
        return this
    }

    fun setDefaultIndex(default: Int): ChoosePrintTypePopup {
        selectedIndex = default
        return this
    }

    fun setItems(list: List<String>?, listener: OnTypeSelectListener?): ChoosePrintTypePopup {
        this.items = list
        this.listener = listener
        return this
    }

    fun show() {
        // The adapter is created during construction, so show only pushes the latest items; null
        // items are passed as they are.
        adapter!!.setData(items)

        setBackgroundAlpha(0.65f)
        showAsDropDown((context as Activity).window.decorView, 0, 0, Gravity.BOTTOM)
    }

    override fun dismiss() {
        // Alpha is restored on every way of closing: the cancel button, a row tap, an outside tap
        // or back.
        super.dismiss()

        setBackgroundAlpha(1f)
    }

    private fun setBackgroundAlpha(bgAlpha: Float) {
        // This changes the alpha of the activity window itself, so everything under the popup
        // fades. The attributes must be assigned back for the change to take effect.
        val lp = (context as Activity).window.attributes
        lp.alpha = bgAlpha //0.0-1.0
        (context as Activity).window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        (context as Activity).window.attributes = lp
    }

    /**
     * Callers subclass this and receive the zero-based position of the tapped row.
     */
    abstract class OnTypeSelectListener {
        abstract fun onItemSelected(position: Int)
    }
}
