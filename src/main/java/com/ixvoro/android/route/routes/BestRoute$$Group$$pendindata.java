/*
 * Adds one route under group "pendindata", spelled as written, while its class comes from a
 * pendingdata.overtime package. The key keeps the "overtime" segment.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.route.enums.RouteType;
import com.ixvoro.android.route.model.RouteMeta;
import com.ixvoro.android.route.template.RouteGroup;
import com.taldano.android.starfast.ui.pendingdata.overtime.OverTimeListActivity;

import java.util.Map;

public class BestRoute$$Group$$pendindata implements RouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/pendindata/overtime/OverTimeListActivity", RouteMeta.build("/pendindata/overtime/overtimelistactivity", "pendindata", OverTimeListActivity.class, RouteType.ACTIVITY));
  }
}
