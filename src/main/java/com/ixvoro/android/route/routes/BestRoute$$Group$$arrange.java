/*
 * Adds the two routes of the "arrange" group to the caller's map, one put per activity. Each value
 * is tagged RouteType.ACTIVITY.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.route.enums.RouteType;
import com.ixvoro.android.route.model.RouteMeta;
import com.ixvoro.android.route.template.RouteGroup;
import com.taldano.android.starfast.ui.arrange.notify.ArrangeNotifyActivity;
import com.taldano.android.starfast.ui.arrange.scan.ArrangeScanActivity;

import java.util.Map;

public class BestRoute$$Group$$arrange implements RouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key has a "list" segment, but the class comes from an arrange.notify package, so callers
    // must use the key exactly as written here.
    atlas.put("/arrange/list/ArrangeNotifyActivity", RouteMeta.build("/arrange/list/arrangenotifyactivity", "arrange", ArrangeNotifyActivity.class, RouteType.ACTIVITY));
    atlas.put("/arrange/scan/ArrangeScanActivity", RouteMeta.build("/arrange/scan/arrangescanactivity", "arrange", ArrangeScanActivity.class, RouteType.ACTIVITY));
  }
}
