/*
 * Adds the two "register" routes to the caller's map, each built with the lowercase key and group
 * "register".
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.route.enums.RouteType;
import com.ixvoro.android.route.model.RouteMeta;
import com.ixvoro.android.route.template.RouteGroup;
import com.taldano.android.starfast.ui.register.PhoneRegisterActivity;
import com.taldano.android.starfast.ui.register.password.PwdSettingActivity;

import java.util.Map;

public class BestRoute$$Group$$register implements RouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/register/PhoneRegisterActivity", RouteMeta.build("/register/phoneregisteractivity", "register", PhoneRegisterActivity.class, RouteType.ACTIVITY));
    // The key names PassWordSettingActivity while the class is PwdSettingActivity, so the
    // lowercase path is "/register/password/passwordsettingactivity".
    atlas.put("/register/password/PassWordSettingActivity", RouteMeta.build("/register/password/passwordsettingactivity", "register", PwdSettingActivity.class, RouteType.ACTIVITY));
  }
}
