package com.ixvoro.android.discovery.widget.stickyHeaderRecyclerView;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvoro.android.discovery.widget.stickyHeaderRecyclerView.header.HeaderViewProvider;
import com.ixvoro.android.discovery.widget.stickyHeaderRecyclerView.measure.HeaderMeasurer;
import com.ixvoro.android.discovery.widget.stickyHeaderRecyclerView.orientation.OrientationProvider;

/**
 * Decides which rows carry a header and where each header goes: right before the first row of its
 * section, or pinned at the list's start for the section on top, pushed out by the next section's
 * header as it arrives.
 */
public class HeaderPositioner {
    private final StickyHeaderAdapter adapter;
    private final HeaderViewProvider headerProvider;
    private final OrientationProvider orientationProvider;
    private final HeaderMeasurer headerMeasurer;
    private final Rect margins = new Rect();
    private final Rect nextMargins = new Rect();

    public HeaderPositioner(StickyHeaderAdapter adapter, HeaderViewProvider headerProvider,
                            OrientationProvider orientationProvider, HeaderMeasurer headerMeasurer) {
        this.adapter = adapter;
        this.headerProvider = headerProvider;
        this.orientationProvider = orientationProvider;
        this.headerMeasurer = headerMeasurer;
    }

    /** Whether the row at position is the first of its section (the one before it, in layout order, is of another). */
    public boolean hasNewHeader(int position, boolean isReverseLayout) {
        if (position < 0 || position >= adapter.getItemCount()) {
            return false;
        }
        long headerId = adapter.getSectionHeaderId(position);
        if (headerId < 0) {
            return false;
        }
        int previous = position + (isReverseLayout ? 1 : -1);
        return previous < 0 || previous >= adapter.getItemCount() || adapter.getSectionHeaderId(previous) != headerId;
    }

    /** Whether the child is the row at the list's start, whose section's header is pinned there. */
    public boolean hasStickyHeader(View child, int orientation, int position) {
        if (position < 0 || position >= adapter.getItemCount() || adapter.getSectionHeaderId(position) < 0) {
            return false;
        }
        ViewGroup parent = (ViewGroup) child.getParent();
        if (parent == null) {
            return false;
        }
        if (orientation == RecyclerView.VERTICAL) {
            int start = parent.getPaddingTop();
            return child.getTop() <= start && child.getBottom() > start;
        }
        int start = parent.getPaddingLeft();
        return child.getLeft() <= start && child.getRight() > start;
    }

    /** Puts into bounds where the header of child's section is drawn. */
    public void initHeaderBounds(Rect bounds, RecyclerView recyclerView, View header, View child, boolean sticky) {
        headerMeasurer.initMargins(margins, header);
        boolean vertical = orientationProvider.getOrientation(recyclerView) == RecyclerView.VERTICAL;
        if (vertical) {
            int left = recyclerView.getPaddingLeft() + margins.left;
            int top = child.getTop() - header.getHeight() - margins.bottom;
            if (sticky) {
                top = Math.max(top, recyclerView.getPaddingTop() + margins.top);
            }
            bounds.set(left, top, left + header.getWidth(), top + header.getHeight());
        } else {
            int top = recyclerView.getPaddingTop() + margins.top;
            int left = child.getLeft() - header.getWidth() - margins.right;
            if (sticky) {
                left = Math.max(left, recyclerView.getPaddingLeft() + margins.left);
            }
            bounds.set(left, top, left + header.getWidth(), top + header.getHeight());
        }
        if (sticky) {
            pushOutByNextHeader(bounds, recyclerView, child, vertical);
        }
    }

    /** Moves a pinned header back by as much as the next section's header overlaps it. */
    private void pushOutByNextHeader(Rect bounds, RecyclerView recyclerView, View child, boolean vertical) {
        boolean reverse = orientationProvider.isReverseLayout(recyclerView);
        for (int i = recyclerView.indexOfChild(child) + 1; i < recyclerView.getChildCount(); i++) {
            View next = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(next);
            if (position == RecyclerView.NO_POSITION || !hasNewHeader(position, reverse)) {
                continue;
            }
            View nextHeader = headerProvider.getHeader(recyclerView, position);
            headerMeasurer.initMargins(nextMargins, nextHeader);
            if (vertical) {
                int nextTop = next.getTop() - nextHeader.getHeight() - nextMargins.bottom - nextMargins.top;
                if (nextTop < bounds.bottom + margins.bottom) {
                    bounds.offset(0, nextTop - bounds.bottom - margins.bottom);
                }
            } else {
                int nextLeft = next.getLeft() - nextHeader.getWidth() - nextMargins.right - nextMargins.left;
                if (nextLeft < bounds.right + margins.right) {
                    bounds.offset(nextLeft - bounds.right - margins.right, 0);
                }
            }
            return;
        }
    }
}
