/*
 * Adds the three "intercept" routes to the caller's map, each with a flat "/intercept/<Name>" key
 * and a RouteMeta built from its lowercase form.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.route.enums.RouteType;
import com.ixvoro.android.route.model.RouteMeta;
import com.ixvoro.android.route.template.RouteGroup;
import com.taldano.android.starfast.ui.intercept.InterceptListActivity;
import com.taldano.android.starfast.ui.intercept.manage.InterceptTagManageActivity;
import com.taldano.android.starfast.ui.intercept.manual.InterceptManualAddActivity;

import java.util.Map;

public class BestRoute$$Group$$intercept implements RouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/intercept/InterceptListActivity", RouteMeta.build("/intercept/interceptlistactivity", "intercept", InterceptListActivity.class, RouteType.ACTIVITY));
    // InterceptManualAddActivity comes from an intercept.manual package and
    // InterceptTagManageActivity from intercept.manage, but neither key carries that sub-segment.
    atlas.put("/intercept/InterceptManualAddActivity", RouteMeta.build("/intercept/interceptmanualaddactivity", "intercept", InterceptManualAddActivity.class, RouteType.ACTIVITY));
    atlas.put("/intercept/InterceptTagManageActivity", RouteMeta.build("/intercept/intercepttagmanageactivity", "intercept", InterceptTagManageActivity.class, RouteType.ACTIVITY));
  }
}
