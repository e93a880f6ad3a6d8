/*
 * Adds one route: the key "/web/BestWebActivity" maps to the class BestWebView from a recharge
 * package, tagged RouteType.ACTIVITY under group "web".
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.route.enums.RouteType;
import com.ixvoro.android.route.model.RouteMeta;
import com.ixvoro.android.route.template.RouteGroup;
import com.taldano.android.starfast.ui.communication.activity.recharge.BestWebView;

import java.util.Map;

public class BestRoute$$Group$$web implements RouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/web/BestWebActivity", RouteMeta.build("/web/bestwebactivity", "web", BestWebView.class, RouteType.ACTIVITY));
  }
}
