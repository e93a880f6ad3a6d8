package com.ixvoro.android.discovery.widget.stickyHeaderRecyclerView.header;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Gives the laid-out header view of a row's section. */
public interface HeaderViewProvider {
    View getHeader(RecyclerView parent, int position);
}
