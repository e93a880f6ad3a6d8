package com.ixvoro.android.discovery.widget.stickyHeaderRecyclerView.orientation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Reads the orientation from the list's LinearLayoutManager, the only manager headers support. */
public class DefaultOrientationProvider implements OrientationProvider {

    @Override
    public int getOrientation(RecyclerView recyclerView) {
        return layoutManager(recyclerView).getOrientation();
    }

    @Override
    public boolean isReverseLayout(RecyclerView recyclerView) {
        return layoutManager(recyclerView).getReverseLayout();
    }

    private LinearLayoutManager layoutManager(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return (LinearLayoutManager) manager;
        }
        throw new IllegalStateException("sticky headers need a LinearLayoutManager");
    }
}
