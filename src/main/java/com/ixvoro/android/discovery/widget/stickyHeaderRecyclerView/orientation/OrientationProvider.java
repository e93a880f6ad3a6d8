package com.ixvoro.android.discovery.widget.stickyHeaderRecyclerView.orientation;

import androidx.recyclerview.widget.RecyclerView;

/** Tells how a list lays out its rows. */
public interface OrientationProvider {
    /** RecyclerView.VERTICAL or RecyclerView.HORIZONTAL. */
    int getOrientation(RecyclerView recyclerView);

    boolean isReverseLayout(RecyclerView recyclerView);
}
