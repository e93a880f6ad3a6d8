/*
 * Adds the two "kdjl" routes to the caller's map. The group name and key segment are "kdjl" in
 * lowercase, while the class names use "KDJL".
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.route.enums.RouteType;
import com.ixvoro.android.route.model.RouteMeta;
import com.ixvoro.android.route.template.RouteGroup;
import com.taldano.android.starfast.ui.kdjl.KDJLBindActivity;
import com.taldano.android.starfast.ui.kdjl.KDJLListActivity;

import java.util.Map;

public class BestRoute$$Group$$kdjl implements RouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Worked example: "/kdjl/KDJLBindActivity" becomes "/kdjl/kdjlbindactivity" in the RouteMeta.
    atlas.put("/kdjl/KDJLBindActivity", RouteMeta.build("/kdjl/kdjlbindactivity", "kdjl", KDJLBindActivity.class, RouteType.ACTIVITY));
    atlas.put("/kdjl/KDJLListActivity", RouteMeta.build("/kdjl/kdjllistactivity", "kdjl", KDJLListActivity.class, RouteType.ACTIVITY));
  }
}
