/*
 * Adds the three routes of group "site", whose classes come from ui.servicesite packages, to the
 * caller's map. Two of them carry a sub-segment matching their package.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.route.enums.RouteType;
import com.ixvoro.android.route.model.RouteMeta;
import com.ixvoro.android.route.template.RouteGroup;
import com.taldano.android.starfast.ui.servicesite.SiteRegisterSuccessActivity;
import com.taldano.android.starfast.ui.servicesite.laiqu.RegisterLaiquActivity;
import com.taldano.android.starfast.ui.servicesite.twinkle.BindTwinkleActivity;

import java.util.Map;

public class BestRoute$$Group$$site implements RouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/site/SiteRegisterSuccessActivity", RouteMeta.build("/site/siteregistersuccessactivity", "site", SiteRegisterSuccessActivity.class, RouteType.ACTIVITY));
    // Worked example: "/site/laiqu/RegisterLaiquActivity" becomes
    // "/site/laiqu/registerlaiquactivity"; the "laiqu" segment matches the package name.
    atlas.put("/site/laiqu/RegisterLaiquActivity", RouteMeta.build("/site/laiqu/registerlaiquactivity", "site", RegisterLaiquActivity.class, RouteType.ACTIVITY));
    atlas.put("/site/twinkle/BindTwinkleActivity", RouteMeta.build("/site/twinkle/bindtwinkleactivity", "site", BindTwinkleActivity.class, RouteType.ACTIVITY));
  }
}
