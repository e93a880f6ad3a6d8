/*
 * Adds the three "scan" routes to the caller's map. The reject and remind screens get a
 * sub-segment matching their package, and BScanActivity sits at the root.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.route.enums.RouteType;
import com.ixvoro.android.route.model.RouteMeta;
import com.ixvoro.android.route.template.RouteGroup;
import com.taldano.android.starfast.ui.scan.BScanActivity;
import com.taldano.android.starfast.ui.scan.reject.RejectScanActivity;
import com.taldano.android.starfast.ui.scan.remind.RemindScanActivity;

import java.util.Map;

public class BestRoute$$Group$$scan implements RouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/scan/BScanActivity", RouteMeta.build("/scan/bscanactivity", "scan", BScanActivity.class, RouteType.ACTIVITY));
    // Worked example: "/scan/reject/RejectScanActivity" becomes "/scan/reject/rejectscanactivity".
    atlas.put("/scan/reject/RejectScanActivity", RouteMeta.build("/scan/reject/rejectscanactivity", "scan", RejectScanActivity.class, RouteType.ACTIVITY));
    atlas.put("/scan/remind/RemindScanActivity", RouteMeta.build("/scan/remind/remindscanactivity", "scan", RemindScanActivity.class, RouteType.ACTIVITY));
  }
}
