/*
 * Adds the four "laiquma" routes to the caller's map. Each key has a sub-segment that matches the
 * class's package (info, print, select, template), and each value is built from the lowercase key.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.route.enums.RouteType;
import com.ixvoro.android.route.model.RouteMeta;
import com.ixvoro.android.route.template.RouteGroup;
import com.taldano.android.starfast.ui.laiquma.info.LaiQuMaCustomInfoActivity;
import com.taldano.android.starfast.ui.laiquma.print.LaiQuMaPrintSettingActivity;
import com.taldano.android.starfast.ui.laiquma.select.LaiQuMaSelectActivity;
import com.taldano.android.starfast.ui.laiquma.template.LaiQuMaTemplateActivity;

import java.util.Map;

public class BestRoute$$Group$$laiquma implements RouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key names LaiQuMaInfoActivity, but the class registered is LaiQuMaCustomInfoActivity;
    // only the key string shown here resolves to it.
    atlas.put("/laiquma/info/LaiQuMaInfoActivity", RouteMeta.build("/laiquma/info/laiqumainfoactivity", "laiquma", LaiQuMaCustomInfoActivity.class, RouteType.ACTIVITY));
    atlas.put("/laiquma/print/LaiQuMaPrintSettingActivity", RouteMeta.build("/laiquma/print/laiqumaprintsettingactivity", "laiquma", LaiQuMaPrintSettingActivity.class, RouteType.ACTIVITY));
    atlas.put("/laiquma/select/LaiQuMaSelectActivity", RouteMeta.build("/laiquma/select/laiqumaselectactivity", "laiquma", LaiQuMaSelectActivity.class, RouteType.ACTIVITY));
    atlas.put("/laiquma/template/LaiQuMaTemplateActivity", RouteMeta.build("/laiquma/template/laiqumatemplateactivity", "laiquma", LaiQuMaTemplateActivity.class, RouteType.ACTIVITY));
  }
}
