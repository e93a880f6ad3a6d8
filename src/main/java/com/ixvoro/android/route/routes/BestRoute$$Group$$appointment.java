/*
 * Adds three routes of the "appointment" group to a map the caller supplies. Each key is a
 * mixed-case path, and its value is a RouteMeta built from the lowercase form of that key, the
 * group name, the activity class and RouteType.ACTIVITY. The class keeps no state and reads
 * nothing back from the map.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.route.enums.RouteType;
import com.ixvoro.android.route.model.RouteMeta;
import com.ixvoro.android.route.template.RouteGroup;
import com.taldano.android.starfast.ui.appointment.AppointmentListActivity;
import com.taldano.android.starfast.ui.appointment.pickup.AppointmentPickupActivity;
import com.taldano.android.starfast.ui.appointment.rate.AppointmentScanRateActivity;

import java.util.Map;

public class BestRoute$$Group$$appointment implements RouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Worked example: the key "/appointment/AppointmentListActivity" is handed to RouteMeta.build
    // as "/appointment/appointmentlistactivity", so the two strings differ only in letter case.
    atlas.put("/appointment/AppointmentListActivity", RouteMeta.build("/appointment/appointmentlistactivity", "appointment", AppointmentListActivity.class, RouteType.ACTIVITY));
    atlas.put("/appointment/AppointmentPickupActivity", RouteMeta.build("/appointment/appointmentpickupactivity", "appointment", AppointmentPickupActivity.class, RouteType.ACTIVITY));
    atlas.put("/appointment/AppointmentScanRateActivity", RouteMeta.build("/appointment/appointmentscanrateactivity", "appointment", AppointmentScanRateActivity.class, RouteType.ACTIVITY));
  }
}
