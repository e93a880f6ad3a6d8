/*
 * Adds section headers to a RecyclerView as an item decoration. It reserves space before each item
 * that begins a new header group, then draws header views over the list, including a pinned header
 * wherever the positioner reports a sticky one. HeaderPositioner decides which positions get a
 * header and where it sits, HeaderViewProvider supplies the views, HeaderMeasurer supplies their
 * margins and HeaderRenderer draws them, all sharing one OrientationProvider. Each draw pass
 * records the bounds of every header it drew in headerRects, and findHeaderPositionAt reads them
 * for hit testing, so lookups reflect the latest onDrawOver.
 */
package com.ixvoro.android.discovery.widget.stickyHeaderRecyclerView;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvoro.android.discovery.widget.stickyHeaderRecyclerView.header.HeaderViewProvider;
import com.ixvoro.android.discovery.widget.stickyHeaderRecyclerView.header.HeaderViewProviderImpl;
import com.ixvoro.android.discovery.widget.stickyHeaderRecyclerView.measure.HeaderMeasurer;
import com.ixvoro.android.discovery.widget.stickyHeaderRecyclerView.orientation.DefaultOrientationProvider;
import com.ixvoro.android.discovery.widget.stickyHeaderRecyclerView.orientation.OrientationProvider;
import com.ixvoro.android.discovery.widget.stickyHeaderRecyclerView.render.HeaderRenderer;

/**
 * A {@link RecyclerView.ItemDecoration} that allows you to easily add section headers to a
 * {@link RecyclerView}.
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

    private final OrientationProvider orientationProvider;
    private final HeaderPositioner headerPositioner;
    private final HeaderRenderer headerRenderer;
    private final HeaderViewProvider headerProvider;
    private final StickyHeaderAdapter adapter;
    private final HeaderMeasurer headerMeasurer;
    /**
     * Bounds of the headers drawn in the latest pass, keyed by adapter position; each position's
     * Rect is allocated once and then reused.
     */
    private final SparseArray<Rect> headerRects = new SparseArray<>();
    private final Rect decorRect = new Rect();

    private StickyRecyclerHeadersDecoration(StickyHeaderAdapter adapter, HeaderRenderer headerRenderer,
                                            OrientationProvider orientationProvider, HeaderMeasurer headerMeasurer,
                                            HeaderViewProvider headerProvider, HeaderPositioner headerPositioner) {
        this.adapter = adapter;
        this.headerProvider = headerProvider;
        this.orientationProvider = orientationProvider;
        this.headerRenderer = headerRenderer;
        this.headerMeasurer = headerMeasurer;
        this.headerPositioner = headerPositioner;
    }

    /**
     * Builds default collaborators and shares one orientation provider, measurer and header
     * provider among every object that uses them.
     */
    public StickyRecyclerHeadersDecoration(StickyHeaderAdapter adapter) {
        this(adapter, new DefaultOrientationProvider(), new HeaderMeasurer());
    }

    private StickyRecyclerHeadersDecoration(StickyHeaderAdapter adapter,
                                            OrientationProvider orientationProvider,
                                            HeaderMeasurer headerMeasurer) {
        this(adapter, orientationProvider, headerMeasurer,
                new HeaderRenderer(orientationProvider),
                new HeaderViewProviderImpl(adapter, orientationProvider));
    }

    private StickyRecyclerHeadersDecoration(StickyHeaderAdapter adapter,
                                            OrientationProvider orientationProvider,
                                            HeaderMeasurer headerMeasurer, HeaderRenderer headerRenderer,
                                            HeaderViewProvider headerProvider) {
        this(adapter, headerRenderer, orientationProvider, headerMeasurer, headerProvider,
                new HeaderPositioner(adapter, headerProvider, orientationProvider, headerMeasurer));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        // Space is reserved only before positions that begin a new header group.
        if (headerPositioner.hasNewHeader(position, orientationProvider.isReverseLayout(parent))) {
            applyHeaderOffsets(outRect,
                    getHeaderView(parent, position),
                    orientationProvider.getOrientation(parent));
        }
    }

    private void applyHeaderOffsets(Rect outRect, View header, int orientation) {
        headerMeasurer.initMargins(decorRect, header);

        if (orientation == RecyclerView.VERTICAL) {
            // Reserved space is the header size plus its margins, so a 48px header with 8px top
            // and 4px bottom margins gives outRect.top = 60; only the leading side changes.
            outRect.top = header.getHeight() + decorRect.top + decorRect.bottom;
        } else {
            outRect.left = header.getWidth() + decorRect.left + decorRect.right;
        }

    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        // Headers not drawn in this pass keep empty bounds, so touch lookups skip them.
        for (int i = 0; i < headerRects.size(); i++) {
            headerRects.valueAt(i).setEmpty();
        }
        final int childCount = parent.getChildCount();
        // This return comes after the clearing loop, so an empty list leaves no stale bounds for
        // touch lookups.
        if (childCount <= 0 || adapter.getItemCount() <= 0) {
            return;
        }

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }

            boolean hasStickyHeader = headerPositioner.hasStickyHeader(child,
                    orientationProvider.getOrientation(parent), position);

            // A header is drawn when its child is pinned at the edge or when the child begins a
            // new group.
            if (hasStickyHeader || headerPositioner.hasNewHeader(position,
                    orientationProvider.isReverseLayout(parent))) {
                View header = headerProvider.getHeader(parent, position);

                // The stored Rect is filled in place below, so findHeaderPositionAt sees exactly
                // the bounds used for drawing.
                Rect headerOffset = headerRects.get(position);
                if (headerOffset == null) {
                    headerOffset = new Rect();
                    headerRects.put(position, headerOffset);
                }

                //apply offset and render the sticky header
                headerPositioner.initHeaderBounds(headerOffset, parent, header, child, hasStickyHeader);
                headerRenderer.drawHeader(parent, canvas, header, headerOffset);
            }
        }

    }

    /**
     * Returns the position whose last drawn header contains the point, or -1 if none does. Empty
     * rects contain no point, so headers skipped in the latest pass never match. Keys are scanned
     * in ascending order, so where bounds overlap the lowest position wins.
     */
    public int findHeaderPositionAt(int x, int y) {
        for (int i = 0; i < headerRects.size(); i++) {
            Rect headerRect = headerRects.get(headerRects.keyAt(i));
            if (headerRect.contains(x, y)) {
                return headerRects.keyAt(i);
            }
        }
        return -1;
    }

    /**
     * getItemOffsets uses this view to size the space it reserves.
     */
    public View getHeaderView(RecyclerView parent, int position) {
        return headerProvider.getHeader(parent, position);
    }
    
}
