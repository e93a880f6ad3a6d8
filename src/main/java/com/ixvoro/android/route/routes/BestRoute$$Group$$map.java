/*
 * Adds the two "map" routes, MapActivity and SearchLocationActivity, to the caller's map, each
 * under a flat "/map/<Name>" key.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.route.enums.RouteType;
import com.ixvoro.android.route.model.RouteMeta;
import com.ixvoro.android.route.template.RouteGroup;
import com.taldano.android.starfast.ui.map.MapActivity;
import com.taldano.android.starfast.ui.map.SearchLocationActivity;

import java.util.Map;

public class BestRoute$$Group$$map implements RouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/map/MapActivity", RouteMeta.build("/map/mapactivity", "map", MapActivity.class, RouteType.ACTIVITY));
    atlas.put("/map/SearchLocationActivity", RouteMeta.build("/map/searchlocationactivity", "map", SearchLocationActivity.class, RouteType.ACTIVITY));
  }
}
