// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshLayout), written from its callers
// in src/main/java.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Ends a running refresh. */
    void finishRefresh();

    /** Ends a running load-more. */
    void finishLoadMore();

    /** Ends a running load-more and marks that no more data follows, so load-more no longer starts. */
    void finishLoadMoreWithNoMoreData();

    /** Sets or clears the no-more-data mark. */
    void setNoMoreData(boolean noMoreData);

    /** Switches load-more on or off. */
    void setEnableLoadMore(boolean enabled);

    /** Switches on or off the load-more that starts by itself when the list is scrolled to its end. */
    void setEnableAutoLoadMore(boolean enabled);
}
