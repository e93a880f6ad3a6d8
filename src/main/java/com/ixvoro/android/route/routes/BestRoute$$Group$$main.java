/*
 * Adds one route, "/main/MainActivity", under group "main" to the caller's map.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.route.enums.RouteType;
import com.ixvoro.android.route.model.RouteMeta;
import com.ixvoro.android.route.template.RouteGroup;
import com.taldano.android.starfast.ui.main.MainActivity;

import java.util.Map;

public class BestRoute$$Group$$main implements RouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/main/MainActivity", RouteMeta.build("/main/mainactivity", "main", MainActivity.class, RouteType.ACTIVITY));
  }
}
