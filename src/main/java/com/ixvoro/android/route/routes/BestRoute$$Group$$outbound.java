/*
 * Adds the eight "outbound" routes to the caller's map, each under a flat "/outbound/<Name>" key,
 * even for classes in batch, list or photo sub-packages. Each RouteMeta gets the lowercase key,
 * group "outbound" and RouteType.ACTIVITY. In one route the key and class names differ.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.route.enums.RouteType;
import com.ixvoro.android.route.model.RouteMeta;
import com.ixvoro.android.route.template.RouteGroup;
import com.taldano.android.starfast.ui.outbound.OutBoundNewActivity;
import com.taldano.android.starfast.ui.outbound.batch.BatchPickupActivity;
import com.taldano.android.starfast.ui.outbound.list.OutBoundListActivity;
import com.taldano.android.starfast.ui.outbound.photo.detail.OutBoundPhotoDetailActivity;
import com.taldano.android.starfast.ui.outbound.photo.fail.WaybillPhotoFailActivity;
import com.taldano.android.starfast.ui.outbound.photo.fail.WaybillPhotoFailDetailActivity;
import com.taldano.android.starfast.ui.outbound.photo.list.OutBoundPhotoListActivity;
import com.taldano.android.starfast.ui.outbound.photo.single.WaybillPhotoSingleActivity;

import java.util.Map;

public class BestRoute$$Group$$outbound implements RouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // BatchPickupActivity comes from outbound.batch; the key drops the "batch" segment.
    atlas.put("/outbound/BatchPickupActivity", RouteMeta.build("/outbound/batchpickupactivity", "outbound", BatchPickupActivity.class, RouteType.ACTIVITY));
    atlas.put("/outbound/OutBoundListActivity", RouteMeta.build("/outbound/outboundlistactivity", "outbound", OutBoundListActivity.class, RouteType.ACTIVITY));
    atlas.put("/outbound/OutBoundNewActivity", RouteMeta.build("/outbound/outboundnewactivity", "outbound", OutBoundNewActivity.class, RouteType.ACTIVITY));
    // The photo detail, list, fail and single screens all come from outbound.photo sub-packages
    // but are keyed flat under "/outbound".
    atlas.put("/outbound/OutBoundPhotoDetailActivity", RouteMeta.build("/outbound/outboundphotodetailactivity", "outbound", OutBoundPhotoDetailActivity.class, RouteType.ACTIVITY));
    atlas.put("/outbound/OutBoundPhotoListActivity", RouteMeta.build("/outbound/outboundphotolistactivity", "outbound", OutBoundPhotoListActivity.class, RouteType.ACTIVITY));
    // The key reads OutboundPhotoFailDetailActivity, with a lowercase "b" and the word "Outbound",
    // while the class is WaybillPhotoFailDetailActivity; the built path is
    // "/outbound/outboundphotofaildetailactivity".
    atlas.put("/outbound/OutboundPhotoFailDetailActivity", RouteMeta.build("/outbound/outboundphotofaildetailactivity", "outbound", WaybillPhotoFailDetailActivity.class, RouteType.ACTIVITY));
    // Here the key matches the class name WaybillPhotoFailActivity, unlike the related fail-detail
    // route above.
    atlas.put("/outbound/WaybillPhotoFailActivity", RouteMeta.build("/outbound/waybillphotofailactivity", "outbound", WaybillPhotoFailActivity.class, RouteType.ACTIVITY));
    atlas.put("/outbound/WaybillPhotoSingleActivity", RouteMeta.build("/outbound/waybillphotosingleactivity", "outbound", WaybillPhotoSingleActivity.class, RouteType.ACTIVITY));
  }
}
