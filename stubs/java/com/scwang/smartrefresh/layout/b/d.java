// Stand-in for SmartRefreshLayout 1.x: com.scwang.smartrefresh.layout.b.d, the pull-to-refresh listener, written
// from its callers.
package com.scwang.smartrefresh.layout.b;

import com.scwang.smartrefresh.layout.a.j;

public interface d {
    void onRefresh(j refreshLayout);
}
