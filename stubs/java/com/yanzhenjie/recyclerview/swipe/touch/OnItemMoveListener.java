// Stand-in for recyclerview-swipe (com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener), written from its
// caller (SiteSortActivity): told when a long-pressed row is dragged over another, or swiped away.
package com.yanzhenjie.recyclerview.swipe.touch;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemMoveListener {
    boolean onItemMove(RecyclerView.ViewHolder from, RecyclerView.ViewHolder to);

    void onItemDismiss(RecyclerView.ViewHolder viewHolder);
}
