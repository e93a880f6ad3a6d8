/*
 * Adds the three "remind" routes to the caller's map, each under a flat "/remind/<Name>" key with
 * a RouteMeta built from its lowercase form.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.route.enums.RouteType;
import com.ixvoro.android.route.model.RouteMeta;
import com.ixvoro.android.route.template.RouteGroup;
import com.taldano.android.starfast.ui.filter.WaybillFilterActivity;
import com.taldano.android.starfast.ui.remind.WaybillRemindActivity;
import com.taldano.android.starfast.ui.remind.rule.NeedRemindActivity;

import java.util.Map;

public class BestRoute$$Group$$remind implements RouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/remind/NeedRemindActivity", RouteMeta.build("/remind/needremindactivity", "remind", NeedRemindActivity.class, RouteType.ACTIVITY));
    // WaybillFilterActivity is imported from a ui.filter package, not from remind, but it is
    // grouped under "remind".
    atlas.put("/remind/WaybillFilterActivity", RouteMeta.build("/remind/waybillfilteractivity", "remind", WaybillFilterActivity.class, RouteType.ACTIVITY));
    atlas.put("/remind/WaybillRemindActivity", RouteMeta.build("/remind/waybillremindactivity", "remind", WaybillRemindActivity.class, RouteType.ACTIVITY));
  }
}
