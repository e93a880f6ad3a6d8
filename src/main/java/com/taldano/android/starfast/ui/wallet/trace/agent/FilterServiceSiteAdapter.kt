/*
 * Shows service sites as a multi-choice chip list whose first entry stands for all sites, and
 * mirrors each tap into the activity's request model. A tap updates a set of selected positions
 * and sets the activity's site flag and changed flag. It then rebuilds serviceSiteList from the
 * set, writing null whenever the first entry is chosen. The set is only read when rows are bound,
 * so clearSelection is what resets both the set and the highlights.
 */
package com.taldano.android.starfast.ui.wallet.trace.agent

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.taldano.android.starfast.R
import com.taldano.android.starfast.ViewIds
import com.taldano.android.starfast.base.model.UserInfo
import com.taldano.android.starfast.widget.recycler.CommonAdapter
import com.taldano.android.starfast.widget.recycler.CommonViewHolder

class FilterServiceSiteAdapter(private val activity: WalletTraceAgentActivity, data: MutableList<UserInfo.OpenService>):  CommonAdapter<UserInfo.OpenService>(data) {

    /**
     * Stores positions rather than sites, so items[it] later resolves them against the current
     * list order.
     */
    private val selectedIndex = hashSetOf<Int>()

    override fun getItemLayoutId(): Int = R.layout.item_filter_wallet_history

    override fun clearSelection() {
        selectedIndex.clear()
        notifyDataSetChanged()
    }

    override fun bindItem(holder: CommonViewHolder, position: Int, data: UserInfo.OpenService) {
        holder.itemView.findViewById<TextView>(ViewIds.Id.tvFlexContent).text = data.serviceSiteName
        if(selectedIndex.contains(position)) {
            holder.itemView.isSelected = true
            holder.itemView.findViewById<TextView>(ViewIds.Id.tvFlexContent).setBackgroundResource(R.drawable.bg_filter_item_select)
            holder.itemView.findViewById<ImageView>(ViewIds.Id.ivSelectBadge).visibility = View.VISIBLE
        } else {
            holder.itemView.isSelected = false
            holder.itemView.findViewById<TextView>(ViewIds.Id.tvFlexContent).setBackgroundResource(R.drawable.bg_filter_item_normal)
            holder.itemView.findViewById<ImageView>(ViewIds.Id.ivSelectBadge).visibility = View.GONE
        }
        holder.itemView.setOnClickListener {
            if(selectedIndex.contains(position)) {
                selectedIndex.remove(position)
            } else {
                // Position 0 excludes every other choice: picking it drops all individual sites,
                // and picking any other site drops it. For example, with {1, 2} selected, tapping
                // 0 leaves {0}, and tapping 3 next leaves {3}.
                if(position == 0) {
                    selectedIndex.clear()
                } else {
                    if(selectedIndex.contains(0)) {
                        selectedIndex.remove(0)
                    }
                }
                selectedIndex.add(position)
            }
            // Deselecting the last chip leaves an empty set, so the flag goes false and an empty
            // list is sent.
            activity.serviceSiteFilterActive = selectedIndex.isNotEmpty()
            activity.filterChanged = true
            if(selectedIndex.contains(0)) {
                // index 0 is the "all sites" entry
                activity.requestModel.serviceSiteList = null
            } else {
                // Sites are added in the hash set's iteration order, not in the order they were
                // tapped.
                activity.requestModel.serviceSiteList = arrayListOf<UserInfo.OpenService>().apply {
                    selectedIndex.forEach { this.add(items[it]) }
                }
            }
            notifyDataSetChanged()
        }
    }
}
