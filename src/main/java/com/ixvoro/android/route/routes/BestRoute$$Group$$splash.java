/*
 * Adds one route, "/splash/SplashActivity", under group "splash" with RouteType.ACTIVITY.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.route.enums.RouteType;
import com.ixvoro.android.route.model.RouteMeta;
import com.ixvoro.android.route.template.RouteGroup;
import com.taldano.android.starfast.ui.splash.SplashActivity;

import java.util.Map;

public class BestRoute$$Group$$splash implements RouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/splash/SplashActivity", RouteMeta.build("/splash/splashactivity", "splash", SplashActivity.class, RouteType.ACTIVITY));
  }
}
