/*
 * Adds the five routes of the "home" group to the caller's map, each built with a lowercased path,
 * the group name and RouteType.ACTIVITY. Three of them share the "/home/orderqr" prefix, matching
 * their package.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.route.enums.RouteType;
import com.ixvoro.android.route.model.RouteMeta;
import com.ixvoro.android.route.template.RouteGroup;
import com.taldano.android.starfast.ui.home.function.HomeFunctionEditActivity;
import com.taldano.android.starfast.ui.home.needdispatch.NeedDispatchActivity;
import com.taldano.android.starfast.ui.home.orderqr.OrderCustomTitleActivity;
import com.taldano.android.starfast.ui.home.orderqr.OrderQrCodeActivity;
import com.taldano.android.starfast.ui.home.orderqr.OrderQrCodeListActivity;

import java.util.Map;

public class BestRoute$$Group$$home implements RouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // HomeFunctionEditActivity is imported from home.function, yet its key has no "function"
    // segment, so it sits directly under "/home".
    atlas.put("/home/HomeFunctionEditActivity", RouteMeta.build("/home/homefunctioneditactivity", "home", HomeFunctionEditActivity.class, RouteType.ACTIVITY));
    atlas.put("/home/needdispatch/NeedDispatchActivity", RouteMeta.build("/home/needdispatch/needdispatchactivity", "home", NeedDispatchActivity.class, RouteType.ACTIVITY));
    // OrderCustomTitleActivity, OrderQrCodeActivity and OrderQrCodeListActivity come from one
    // package and share one key prefix; only the last segment tells them apart.
    atlas.put("/home/orderqr/OrderCustomTitleActivity", RouteMeta.build("/home/orderqr/ordercustomtitleactivity", "home", OrderCustomTitleActivity.class, RouteType.ACTIVITY));
    atlas.put("/home/orderqr/OrderQrCodeActivity", RouteMeta.build("/home/orderqr/orderqrcodeactivity", "home", OrderQrCodeActivity.class, RouteType.ACTIVITY));
    atlas.put("/home/orderqr/OrderQrCodeListActivity", RouteMeta.build("/home/orderqr/orderqrcodelistactivity", "home", OrderQrCodeListActivity.class, RouteType.ACTIVITY));
  }
}
