/*
 * Adds one route, "/login/LoginActivity", under group "login" to the caller's map.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.route.enums.RouteType;
import com.ixvoro.android.route.model.RouteMeta;
import com.ixvoro.android.route.template.RouteGroup;
import com.taldano.android.starfast.ui.login.LoginActivity;

import java.util.Map;

public class BestRoute$$Group$$login implements RouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/login/LoginActivity", RouteMeta.build("/login/loginactivity", "login", LoginActivity.class, RouteType.ACTIVITY));
  }
}
