// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshLayout), written from its callers
// in src/main/java; the members keep the names the callers use.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Ends a running refresh. */
    void g();

    /** Ends a running load-more. */
    void h();

    /** Ends a running load-more and marks that no more data follows, so load-more no longer starts. */
    void i();

    /** Sets or clears the no-more-data mark. */
    void i(boolean noMoreData);

    /** Sets or clears the no-more-data mark (the form used inside a refresh callback). */
    void j(boolean noMoreData);

    /** Switches load-more on or off. */
    void b(boolean enabled);

    /** Switches on or off the load-more that starts by itself when the list is scrolled to its end. */
    void d(boolean enabled);
}
