/*
 * Shows the date-range labels as a single-choice chip list and passes each tap straight to the
 * owning activity. A tap toggles the selection and sets the activity's date flag and changed flag.
 * It then calls applyDateFilter with the tapped label text, which the activity matches against its
 * own label list to compute the range. Every row is then rebound to redraw the highlight.
 */
package com.taldano.android.starfast.ui.wallet.trace.agent

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.taldano.android.starfast.R
import com.taldano.android.starfast.ViewIds
import com.taldano.android.starfast.widget.recycler.CommonAdapter
import com.taldano.android.starfast.widget.recycler.CommonViewHolder

class FilterDateAdapter(private val activity: WalletTraceAgentActivity, data: MutableList<String>):  CommonAdapter<String>(data) {

    /**
     * Position of the one selected label. -1 means nothing is selected, which the activity maps to
     * its default range.
     */
    private var selectedIndex = -1
    override fun getItemLayoutId(): Int = R.layout.item_filter_wallet_history

    override fun clearSelection() {
        selectedIndex = -1
        notifyDataSetChanged()
    }

    override fun bindItem(holder: CommonViewHolder, position: Int, data: String) {
        holder.itemView.findViewById<TextView>(ViewIds.Id.tvFlexContent).text = data
        // Both branches set the same three properties, so a recycled row never keeps the other
        // state's background or badge.
        if(selectedIndex == position) {
            holder.itemView.isSelected = true
            holder.itemView.findViewById<TextView>(ViewIds.Id.tvFlexContent).setBackgroundResource(R.drawable.bg_filter_item_select)
            holder.itemView.findViewById<ImageView>(ViewIds.Id.ivSelectBadge).visibility = View.VISIBLE
        } else {
            holder.itemView.isSelected = false
            holder.itemView.findViewById<TextView>(ViewIds.Id.tvFlexContent).setBackgroundResource(R.drawable.bg_filter_item_normal)
            holder.itemView.findViewById<ImageView>(ViewIds.Id.ivSelectBadge).visibility = View.GONE
        }
        holder.itemView.setOnClickListener {
            // Tapping the selected row clears the choice and tapping any other row replaces it, so
            // at most one row is selected at a time.
            selectedIndex = if(selectedIndex == position){
                -1
            } else {
                position
            }
            activity.dateFilterActive = selectedIndex != -1
            activity.filterChanged = true
            // The custom-range pickers show only when the last entry ends up selected. Deselecting
            // goes back to the default range.
            activity.applyDateFilter(selectedIndex == itemCount - 1, if (selectedIndex == -1) "default" else data)
            notifyDataSetChanged()
        }
    }
}
