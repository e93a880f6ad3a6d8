/*
 * Adds one route, "/search/WaybillSearchActivity", whose class comes from a manage.search package,
 * under group "search".
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.route.enums.RouteType;
import com.ixvoro.android.route.model.RouteMeta;
import com.ixvoro.android.route.template.RouteGroup;
import com.taldano.android.starfast.ui.manage.search.WaybillSearchActivity;

import java.util.Map;

public class BestRoute$$Group$$search implements RouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/search/WaybillSearchActivity", RouteMeta.build("/search/waybillsearchactivity", "search", WaybillSearchActivity.class, RouteType.ACTIVITY));
  }
}
