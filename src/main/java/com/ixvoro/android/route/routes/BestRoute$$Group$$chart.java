/*
 * Adds one route to the caller's map: the key "/chart/BarChartHorizontalActivity" maps to a class
 * taken from a statistics.horizontal package, under group "chart".
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.route.enums.RouteType;
import com.ixvoro.android.route.model.RouteMeta;
import com.ixvoro.android.route.template.RouteGroup;
import com.taldano.android.starfast.ui.statistics.horizontal.BarChartHorizontalActivity;

import java.util.Map;

public class BestRoute$$Group$$chart implements RouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/chart/BarChartHorizontalActivity", RouteMeta.build("/chart/barcharthorizontalactivity", "chart", BarChartHorizontalActivity.class, RouteType.ACTIVITY));
  }
}
