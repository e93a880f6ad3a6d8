/*
 * Adds the three "bluetooth" routes to the caller's map. Each key's lowercase copy, the group name
 * and the activity class go into RouteMeta.build.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.route.enums.RouteType;
import com.ixvoro.android.route.model.RouteMeta;
import com.ixvoro.android.route.template.RouteGroup;
import com.taldano.android.starfast.ui.bluetooth.BTSettingsActivity;
import com.taldano.android.starfast.ui.bluetooth.detail.MyBTDeviceActivity;
import com.taldano.android.starfast.ui.bluetooth.list.BTDeviceListActivity;

import java.util.Map;

public class BestRoute$$Group$$bluetooth implements RouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Here the key "/bluetooth/BTDeviceListActivity" turns into "/bluetooth/btdevicelistactivity",
    // so the "BT" capitals are lost in the built path.
    atlas.put("/bluetooth/BTDeviceListActivity", RouteMeta.build("/bluetooth/btdevicelistactivity", "bluetooth", BTDeviceListActivity.class, RouteType.ACTIVITY));
    atlas.put("/bluetooth/BTSettingsActivity", RouteMeta.build("/bluetooth/btsettingsactivity", "bluetooth", BTSettingsActivity.class, RouteType.ACTIVITY));
    atlas.put("/bluetooth/MyBTDeviceActivity", RouteMeta.build("/bluetooth/mybtdeviceactivity", "bluetooth", MyBTDeviceActivity.class, RouteType.ACTIVITY));
  }
}
