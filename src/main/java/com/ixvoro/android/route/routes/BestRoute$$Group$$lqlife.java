/*
 * Adds the three "lqlife" routes to the caller's map. The group string "lqlife" differs from the
 * ui.life package the classes come from. Keys are flat under "/lqlife", with no bind, info or
 * promotion segments.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.route.enums.RouteType;
import com.ixvoro.android.route.model.RouteMeta;
import com.ixvoro.android.route.template.RouteGroup;
import com.taldano.android.starfast.ui.life.bind.LifeBindActivity;
import com.taldano.android.starfast.ui.life.info.LifeInfoActivity;
import com.taldano.android.starfast.ui.life.promotion.LifePromoteActivity;

import java.util.Map;

public class BestRoute$$Group$$lqlife implements RouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/lqlife/LifeBindActivity", RouteMeta.build("/lqlife/lifebindactivity", "lqlife", LifeBindActivity.class, RouteType.ACTIVITY));
    atlas.put("/lqlife/LifeInfoActivity", RouteMeta.build("/lqlife/lifeinfoactivity", "lqlife", LifeInfoActivity.class, RouteType.ACTIVITY));
    // The key and class both say LifePromoteActivity, while the package segment is "promotion".
    atlas.put("/lqlife/LifePromoteActivity", RouteMeta.build("/lqlife/lifepromoteactivity", "lqlife", LifePromoteActivity.class, RouteType.ACTIVITY));
  }
}
