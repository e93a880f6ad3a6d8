/*
 * Adds the two "statistics" routes to the caller's map, each built from its lowercase key.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.route.enums.RouteType;
import com.ixvoro.android.route.model.RouteMeta;
import com.ixvoro.android.route.template.RouteGroup;
import com.taldano.android.starfast.ui.statistics.StatisticsActivity;
import com.taldano.android.starfast.ui.statistics.detail.StatisticsDetailActivity;

import java.util.Map;

public class BestRoute$$Group$$statistics implements RouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/statistics/StatisticsActivity", RouteMeta.build("/statistics/statisticsactivity", "statistics", StatisticsActivity.class, RouteType.ACTIVITY));
    // StatisticsDetailActivity comes from statistics.detail, but its key has no "detail" segment.
    atlas.put("/statistics/StatisticsDetailActivity", RouteMeta.build("/statistics/statisticsdetailactivity", "statistics", StatisticsDetailActivity.class, RouteType.ACTIVITY));
  }
}
