/*
 * Adds the two "shelf" routes, ShelfEditActivity and ShelfListActivity, to the caller's map, each
 * under a flat key with the lowercase path passed to RouteMeta.build.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.route.enums.RouteType;
import com.ixvoro.android.route.model.RouteMeta;
import com.ixvoro.android.route.template.RouteGroup;
import com.taldano.android.starfast.ui.shelf.ShelfEditActivity;
import com.taldano.android.starfast.ui.shelf.ShelfListActivity;

import java.util.Map;

public class BestRoute$$Group$$shelf implements RouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/shelf/ShelfEditActivity", RouteMeta.build("/shelf/shelfeditactivity", "shelf", ShelfEditActivity.class, RouteType.ACTIVITY));
    atlas.put("/shelf/ShelfListActivity", RouteMeta.build("/shelf/shelflistactivity", "shelf", ShelfListActivity.class, RouteType.ACTIVITY));
  }
}
