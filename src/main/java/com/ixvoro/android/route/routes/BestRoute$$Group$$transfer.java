/*
 * Adds the five "transfer" routes to the caller's map. Classes at the transfer package root get
 * flat keys, and those in sub-packages get one matching segment. Each value is built from the
 * lowercase key, group "transfer" and RouteType.ACTIVITY.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.route.enums.RouteType;
import com.ixvoro.android.route.model.RouteMeta;
import com.ixvoro.android.route.template.RouteGroup;
import com.taldano.android.starfast.ui.transfer.TransferDetailActivity;
import com.taldano.android.starfast.ui.transfer.TransferRecordActivity;
import com.taldano.android.starfast.ui.transfer.scan.TransferScanActivity;
import com.taldano.android.starfast.ui.transfer.selectshelf.TransferShelfActivity;
import com.taldano.android.starfast.ui.transfer.transferlist.TransferListActivity;

import java.util.Map;

public class BestRoute$$Group$$transfer implements RouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // TransferDetailActivity and TransferRecordActivity share the transfer package root and sit
    // directly under "/transfer".
    atlas.put("/transfer/TransferDetailActivity", RouteMeta.build("/transfer/transferdetailactivity", "transfer", TransferDetailActivity.class, RouteType.ACTIVITY));
    atlas.put("/transfer/TransferRecordActivity", RouteMeta.build("/transfer/transferrecordactivity", "transfer", TransferRecordActivity.class, RouteType.ACTIVITY));
    atlas.put("/transfer/scan/TransferScanActivity", RouteMeta.build("/transfer/scan/transferscanactivity", "transfer", TransferScanActivity.class, RouteType.ACTIVITY));
    // The key has the segment "selectshelf" from the package, while the class is
    // TransferShelfActivity.
    atlas.put("/transfer/selectshelf/TransferShelfActivity", RouteMeta.build("/transfer/selectshelf/transfershelfactivity", "transfer", TransferShelfActivity.class, RouteType.ACTIVITY));
    atlas.put("/transfer/transferlist/TransferListActivity", RouteMeta.build("/transfer/transferlist/transferlistactivity", "transfer", TransferListActivity.class, RouteType.ACTIVITY));
  }
}
