/*
 * Adds the seven routes of the "inbound" group to the caller's map. Every key is flat,
 * "/inbound/<Name>", even when the class sits in a deeper package or in ui.scan.inbound. Each
 * value is a RouteMeta with the lowercase key, group "inbound" and RouteType.ACTIVITY.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.route.enums.RouteType;
import com.ixvoro.android.route.model.RouteMeta;
import com.ixvoro.android.route.template.RouteGroup;
import com.taldano.android.starfast.ui.inbound.InBoundActivity;
import com.taldano.android.starfast.ui.inbound.edit.InBoundEditActivity;
import com.taldano.android.starfast.ui.inbound.list.InBoundListActivity;
import com.taldano.android.starfast.ui.inbound.record.InBoundRecordActivity;
import com.taldano.android.starfast.ui.inbound.record.detail.InBoundRecordDetailActivity;
import com.taldano.android.starfast.ui.scan.inbound.ImportDispatchActivity;
import com.taldano.android.starfast.ui.scan.inbound.InBoundScanNewActivity;

import java.util.Map;

public class BestRoute$$Group$$inbound implements RouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // ImportDispatchActivity is imported from scan.inbound, not from the inbound package, but it
    // is still filed under "/inbound".
    atlas.put("/inbound/ImportDispatchActivity", RouteMeta.build("/inbound/importdispatchactivity", "inbound", ImportDispatchActivity.class, RouteType.ACTIVITY));
    atlas.put("/inbound/InBoundActivity", RouteMeta.build("/inbound/inboundactivity", "inbound", InBoundActivity.class, RouteType.ACTIVITY));
    atlas.put("/inbound/InBoundEditActivity", RouteMeta.build("/inbound/inboundeditactivity", "inbound", InBoundEditActivity.class, RouteType.ACTIVITY));
    atlas.put("/inbound/InBoundListActivity", RouteMeta.build("/inbound/inboundlistactivity", "inbound", InBoundListActivity.class, RouteType.ACTIVITY));
    atlas.put("/inbound/InBoundRecordActivity", RouteMeta.build("/inbound/inboundrecordactivity", "inbound", InBoundRecordActivity.class, RouteType.ACTIVITY));
    // The class lives in inbound.record.detail, yet the key is only
    // "/inbound/InBoundRecordDetailActivity", with no record or detail segments.
    atlas.put("/inbound/InBoundRecordDetailActivity", RouteMeta.build("/inbound/inboundrecorddetailactivity", "inbound", InBoundRecordDetailActivity.class, RouteType.ACTIVITY));
    // InBoundScanNewActivity also comes from scan.inbound; its built path is
    // "/inbound/inboundscannewactivity".
    atlas.put("/inbound/InBoundScanNewActivity", RouteMeta.build("/inbound/inboundscannewactivity", "inbound", InBoundScanNewActivity.class, RouteType.ACTIVITY));
  }
}
