/*
 * Adds one route under group "history"; the class WaybillHistoryActivity is imported from a
 * manage.history package, not from a history package.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.route.enums.RouteType;
import com.ixvoro.android.route.model.RouteMeta;
import com.ixvoro.android.route.template.RouteGroup;
import com.taldano.android.starfast.ui.manage.history.WaybillHistoryActivity;

import java.util.Map;

public class BestRoute$$Group$$history implements RouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/history/WaybillHistoryActivity", RouteMeta.build("/history/waybillhistoryactivity", "history", WaybillHistoryActivity.class, RouteType.ACTIVITY));
  }
}
