// Stand-in for SmartRefreshLayout 1.x: com.scwang.smartrefresh.layout.a.j is the name some callers use for the
// refresh layout handed to their listeners (the same thing as api.RefreshLayout).
package com.scwang.smartrefresh.layout.a;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface j extends RefreshLayout {
}
