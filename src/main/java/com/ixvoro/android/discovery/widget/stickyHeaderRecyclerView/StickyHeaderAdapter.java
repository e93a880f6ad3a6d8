package com.ixvoro.android.discovery.widget.stickyHeaderRecyclerView;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter whose rows fall into sections: consecutive rows with the same header id share one
 * header view.
 */
public interface StickyHeaderAdapter<VH extends RecyclerView.ViewHolder> {
    /** The section of a row; a negative id means the row has no header. */
    long getSectionHeaderId(int row);

    VH onCreateSectionHeaderViewHolder(ViewGroup parent);

    void bindSectionHeaderViewHolder(VH holder, int row);

    int getItemCount();
}
