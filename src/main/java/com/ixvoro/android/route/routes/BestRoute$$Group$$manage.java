/*
 * Adds the six routes of the "manage" group to the caller's map. The waybill screens sit flat
 * under "/manage", while problem and logistics screens get sub-segments. Each value is built from
 * the lowercase key, group "manage" and RouteType.ACTIVITY.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.route.enums.RouteType;
import com.ixvoro.android.route.model.RouteMeta;
import com.ixvoro.android.route.template.RouteGroup;
import com.taldano.android.starfast.ui.manage.WaybillManageActivity;
import com.taldano.android.starfast.ui.manage.detail.WaybillDetailActivity;
import com.taldano.android.starfast.ui.manage.detail.edit.WaybillDetailEditActivity;
import com.taldano.android.starfast.ui.manage.logisticsdetails.LogisticsDetailsActivity;
import com.taldano.android.starfast.ui.manage.problem.ProblemHistoryActivity;
import com.taldano.android.starfast.ui.manage.problem.detail.ProblemHistoryDetailActivity;

import java.util.Map;

public class BestRoute$$Group$$manage implements RouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // WaybillDetailActivity and WaybillDetailEditActivity come from manage.detail and
    // manage.detail.edit, but both keys skip those segments.
    atlas.put("/manage/WaybillDetailActivity", RouteMeta.build("/manage/waybilldetailactivity", "manage", WaybillDetailActivity.class, RouteType.ACTIVITY));
    atlas.put("/manage/WaybillDetailEditActivity", RouteMeta.build("/manage/waybilldetaileditactivity", "manage", WaybillDetailEditActivity.class, RouteType.ACTIVITY));
    atlas.put("/manage/WaybillManageActivity", RouteMeta.build("/manage/waybillmanageactivity", "manage", WaybillManageActivity.class, RouteType.ACTIVITY));
    atlas.put("/manage/problem/ProblemHistoryActivity", RouteMeta.build("/manage/problem/problemhistoryactivity", "manage", ProblemHistoryActivity.class, RouteType.ACTIVITY));
    // The key keeps the problem/detail nesting of the class's package:
    // "/manage/problem/detail/problemhistorydetailactivity" once lowercased.
    atlas.put("/manage/problem/detail/ProblemHistoryDetailActivity", RouteMeta.build("/manage/problem/detail/problemhistorydetailactivity", "manage", ProblemHistoryDetailActivity.class, RouteType.ACTIVITY));
    // The key segment is "querycode" while the class lives in a logisticsdetails package, so the
    // key cannot be worked out from the package name.
    atlas.put("/manage/querycode/LogisticsDetailsActivity", RouteMeta.build("/manage/querycode/logisticsdetailsactivity", "manage", LogisticsDetailsActivity.class, RouteType.ACTIVITY));
  }
}
