// Stand-in for SmartRefreshLayout 1.x: com.scwang.smartrefresh.layout.b.e, the refresh and load-more listener,
// written from its callers.
package com.scwang.smartrefresh.layout.b;

import com.scwang.smartrefresh.layout.a.j;

public interface e extends d {
    void onLoadMore(j refreshLayout);
}
