/*
 * Adds the two "inventory" routes to the caller's map, each built with the lowercase key, group
 * "inventory" and RouteType.ACTIVITY.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.route.enums.RouteType;
import com.ixvoro.android.route.model.RouteMeta;
import com.ixvoro.android.route.template.RouteGroup;
import com.taldano.android.starfast.ui.inventory.InventoryBoundActivity;
import com.taldano.android.starfast.ui.inventory.list.InventoryBoundListActivity;

import java.util.Map;

public class BestRoute$$Group$$inventory implements RouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/inventory/list/InventoryBoundListActivity", RouteMeta.build("/inventory/list/inventoryboundlistactivity", "inventory", InventoryBoundListActivity.class, RouteType.ACTIVITY));
    // The key has a "scan" segment, but InventoryBoundActivity sits at the inventory package root,
    // so the path does not mirror the package here.
    atlas.put("/inventory/scan/InventoryBoundActivity", RouteMeta.build("/inventory/scan/inventoryboundactivity", "inventory", InventoryBoundActivity.class, RouteType.ACTIVITY));
  }
}
