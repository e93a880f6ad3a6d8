/*
 * Adds the two "verify" routes to the caller's map, each built from its lowercase key and group
 * "verify".
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.route.enums.RouteType;
import com.ixvoro.android.route.model.RouteMeta;
import com.ixvoro.android.route.template.RouteGroup;
import com.taldano.android.starfast.ui.verify.SmsVerifyActivity;
import com.taldano.android.starfast.ui.verify.user.UserCodeVerifyActivity;

import java.util.Map;

public class BestRoute$$Group$$verify implements RouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/verify/SmsVerifyActivity", RouteMeta.build("/verify/smsverifyactivity", "verify", SmsVerifyActivity.class, RouteType.ACTIVITY));
    // The key reads VerifyUserCodeActivity, but the class is UserCodeVerifyActivity; the built
    // path is "/verify/verifyusercodeactivity".
    atlas.put("/verify/VerifyUserCodeActivity", RouteMeta.build("/verify/verifyusercodeactivity", "verify", UserCodeVerifyActivity.class, RouteType.ACTIVITY));
  }
}
