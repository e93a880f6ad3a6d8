/*
 * Adds one route, "/crash/CrashActivity", to the caller's map, built with the lowercase path,
 * group "crash" and RouteType.ACTIVITY.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.route.enums.RouteType;
import com.ixvoro.android.route.model.RouteMeta;
import com.ixvoro.android.route.template.RouteGroup;
import com.taldano.android.starfast.ui.crash.CrashActivity;

import java.util.Map;

public class BestRoute$$Group$$crash implements RouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/crash/CrashActivity", RouteMeta.build("/crash/crashactivity", "crash", CrashActivity.class, RouteType.ACTIVITY));
  }
}
