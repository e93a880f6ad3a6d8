/*
 * Adds one route, "/setrule/SettingRulesActivity", built with its lowercase key and group
 * "setrule".
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.route.enums.RouteType;
import com.ixvoro.android.route.model.RouteMeta;
import com.ixvoro.android.route.template.RouteGroup;
import com.taldano.android.starfast.ui.setrule.SettingRulesActivity;

import java.util.Map;

public class BestRoute$$Group$$setrule implements RouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/setrule/SettingRulesActivity", RouteMeta.build("/setrule/settingrulesactivity", "setrule", SettingRulesActivity.class, RouteType.ACTIVITY));
  }
}
