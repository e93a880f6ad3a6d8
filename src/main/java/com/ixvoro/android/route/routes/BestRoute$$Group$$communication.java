/*
 * Adds twenty routes of the "communication" group to the caller's map, one put for each activity
 * class. Each value comes from RouteMeta.build with the lowercase form of its key, the group
 * "communication", the class and RouteType.ACTIVITY. The key path does not always follow the
 * class's package, so the key strings below are the only names that resolve to these classes. The
 * method keeps no state: it writes into the map it is given and returns nothing.
 */
package com.ixvoro.android.route.routes;

import com.ixvoro.android.route.enums.RouteType;
import com.ixvoro.android.route.model.RouteMeta;
import com.ixvoro.android.route.template.RouteGroup;
import com.taldano.android.starfast.ui.communication.activity.consume.ConsumeDetailActivity;
import com.taldano.android.starfast.ui.communication.activity.history.HistoryActivity;
import com.taldano.android.starfast.ui.communication.activity.history.HistorySearchResultActivity;
import com.taldano.android.starfast.ui.communication.activity.history.callbefore.CallBeforeActivity;
import com.taldano.android.starfast.ui.communication.activity.history.detail.NotifyDetailActivity;
import com.taldano.android.starfast.ui.communication.activity.history.main.HistoryMainActivity;
import com.taldano.android.starfast.ui.communication.activity.history.phonecall.PhoneCallHistoryActivity;
import com.taldano.android.starfast.ui.communication.activity.recharge.PackageActivity;
import com.taldano.android.starfast.ui.communication.activity.recharge.ReChargeActivity;
import com.taldano.android.starfast.ui.communication.activity.recharge.ReChargeHistoryActivity;
import com.taldano.android.starfast.ui.communication.activity.recharge.ReChargeIntroductionActivity;
import com.taldano.android.starfast.ui.communication.activity.recharge.ReChargeResultActivity;
import com.taldano.android.starfast.ui.communication.activity.recharge.detail.RechargeHistoryDetailActivity;
import com.taldano.android.starfast.ui.communication.activity.resend.modify.PhoneBatchModifyActivity;
import com.taldano.android.starfast.ui.communication.activity.resend.notify.NotifyFailActivity;
import com.taldano.android.starfast.ui.communication.activity.resend.wait.WaitNotifyActivity;
import com.taldano.android.starfast.ui.communication.activity.resend.wait.edit.WaitNotifyEditActivity;
import com.taldano.android.starfast.ui.communication.activity.template.AddMessageTemplateActivity;
import com.taldano.android.starfast.ui.communication.activity.template.SMSTemplateActivity;
import com.taldano.android.starfast.ui.communication.activity.yunhucustom.YhCustomAddActivity;

import java.util.Map;

/**
 * All twenty keys begin with "/communication/activity/", and the group string is the first path
 * segment in every entry.
 */
public class BestRoute$$Group$$communication implements RouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Worked example: the key "/communication/activity/consume/ConsumeDetailActivity" becomes
    // "/communication/activity/consume/consumedetailactivity" for RouteMeta.build.
    atlas.put("/communication/activity/consume/ConsumeDetailActivity", RouteMeta.build("/communication/activity/consume/consumedetailactivity", "communication", ConsumeDetailActivity.class, RouteType.ACTIVITY));
    // HistoryMainActivity comes from the history.main package, but its key stops at the "history"
    // segment with no "main".
    atlas.put("/communication/activity/history/HistoryMainActivity", RouteMeta.build("/communication/activity/history/historymainactivity", "communication", HistoryMainActivity.class, RouteType.ACTIVITY));
    atlas.put("/communication/activity/history/callbefore/CallBeforeActivity", RouteMeta.build("/communication/activity/history/callbefore/callbeforeactivity", "communication", CallBeforeActivity.class, RouteType.ACTIVITY));
    atlas.put("/communication/activity/history/detail/NotifyDetailActivity", RouteMeta.build("/communication/activity/history/detail/notifydetailactivity", "communication", NotifyDetailActivity.class, RouteType.ACTIVITY));
    atlas.put("/communication/activity/history/phonecall/PhoneCallHistoryActivity", RouteMeta.build("/communication/activity/history/phonecall/phonecallhistoryactivity", "communication", PhoneCallHistoryActivity.class, RouteType.ACTIVITY));
    // HistoryActivity is imported from a history package, yet its key sits under "recharge"; a
    // lookup under "/communication/activity/history/HistoryActivity" would not find it.
    atlas.put("/communication/activity/recharge/HistoryActivity", RouteMeta.build("/communication/activity/recharge/historyactivity", "communication", HistoryActivity.class, RouteType.ACTIVITY));
    // Like the entry above, HistorySearchResultActivity comes from the history package but is
    // keyed under "recharge".
    atlas.put("/communication/activity/recharge/HistorySearchResultActivity", RouteMeta.build("/communication/activity/recharge/historysearchresultactivity", "communication", HistorySearchResultActivity.class, RouteType.ACTIVITY));
    atlas.put("/communication/activity/recharge/PackageActivity", RouteMeta.build("/communication/activity/recharge/packageactivity", "communication", PackageActivity.class, RouteType.ACTIVITY));
    atlas.put("/communication/activity/recharge/ReChargeActivity", RouteMeta.build("/communication/activity/recharge/rechargeactivity", "communication", ReChargeActivity.class, RouteType.ACTIVITY));
    atlas.put("/communication/activity/recharge/ReChargeHistoryActivity", RouteMeta.build("/communication/activity/recharge/rechargehistoryactivity", "communication", ReChargeHistoryActivity.class, RouteType.ACTIVITY));
    atlas.put("/communication/activity/recharge/ReChargeIntroductionActivity", RouteMeta.build("/communication/activity/recharge/rechargeintroductionactivity", "communication", ReChargeIntroductionActivity.class, RouteType.ACTIVITY));
    atlas.put("/communication/activity/recharge/ReChargeResultActivity", RouteMeta.build("/communication/activity/recharge/rechargeresultactivity", "communication", ReChargeResultActivity.class, RouteType.ACTIVITY));
    // This is the only recharge route with a deeper "detail" segment, mirroring its
    // recharge.detail package.
    atlas.put("/communication/activity/recharge/detail/RechargeHistoryDetailActivity", RouteMeta.build("/communication/activity/recharge/detail/rechargehistorydetailactivity", "communication", RechargeHistoryDetailActivity.class, RouteType.ACTIVITY));
    // The class lives in resend.modify, but the key leaves out the "modify" segment.
    atlas.put("/communication/activity/resend/PhoneBatchModifyActivity", RouteMeta.build("/communication/activity/resend/phonebatchmodifyactivity", "communication", PhoneBatchModifyActivity.class, RouteType.ACTIVITY));
    atlas.put("/communication/activity/resend/notify/NotifyFailActivity", RouteMeta.build("/communication/activity/resend/notify/notifyfailactivity", "communication", NotifyFailActivity.class, RouteType.ACTIVITY));
    atlas.put("/communication/activity/resend/wait/WaitNotifyActivity", RouteMeta.build("/communication/activity/resend/wait/waitnotifyactivity", "communication", WaitNotifyActivity.class, RouteType.ACTIVITY));
    // This is the deepest key in the group, with five segments after "/communication"; its
    // lowercase form keeps the same depth.
    atlas.put("/communication/activity/resend/wait/edit/WaitNotifyEditActivity", RouteMeta.build("/communication/activity/resend/wait/edit/waitnotifyeditactivity", "communication", WaitNotifyEditActivity.class, RouteType.ACTIVITY));
    atlas.put("/communication/activity/template/AddMessageTemplateActivity", RouteMeta.build("/communication/activity/template/addmessagetemplateactivity", "communication", AddMessageTemplateActivity.class, RouteType.ACTIVITY));
    atlas.put("/communication/activity/template/SMSTemplateActivity", RouteMeta.build("/communication/activity/template/smstemplateactivity", "communication", SMSTemplateActivity.class, RouteType.ACTIVITY));
    // The key segment "yunhucustom" and the class name YhCustomAddActivity are used exactly as
    // spelled, and the lowercase path is
    // "/communication/activity/yunhucustom/yhcustomaddactivity".
    atlas.put("/communication/activity/yunhucustom/YhCustomAddActivity", RouteMeta.build("/communication/activity/yunhucustom/yhcustomaddactivity", "communication", YhCustomAddActivity.class, RouteType.ACTIVITY));
  }
}
