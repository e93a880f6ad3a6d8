/*
 * Turns the quick-entry broadcasts from the foreground notification's buttons and from
 * QuickEntryService into actions, chosen by the EntryName extra. Each EntryName either starts the
 * service for the inbound checks, opens a routed screen, posts a bind event on RxBus, or brings
 * the app's task to the front. Only intents with the ClickQuickEntry action are handled, and after
 * each one the status bar panel is collapsed.
 */
package com.taldano.android.starfast.ui.my.setting.shortcut.quickentry;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.base.log.FirebaseTracker;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.permission.RxBus;
import com.taldano.android.starfast.common.EventHolders;
import com.taldano.android.starfast.model.view.InboundDefaultModel;
import com.taldano.android.starfast.util.ShelfUtils;

import java.util.List;

public class QuickEntryReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        //接收消息
        if (TextUtils.equals("com.taldano.android.starfast.ClickQuickEntry", intent.getAction())) {
            // The notification PendingIntents send logo, InBound, OutBound, CustomerReject or
            // BatchOutBound. QuickEntryService sends InBoundConfirm or CheckServiceState after its
            // checks. Any other value matches no case and only collapses the panel.
            String entryName = intent.getStringExtra("EntryName");
            switch (entryName) {
                case "InBound":
                    // Inbound opens no screen here. The service first checks the account's inbound
                    // permission and status, then answers with InBoundConfirm or
                    // CheckServiceState.
                    Intent serviceIntent = new Intent(context, QuickEntryService.class);
                    serviceIntent.setAction("openInBound");
                    context.startService(serviceIntent);
                    break;
                case "InBoundConfirm":
                    InboundDefaultModel model = new InboundDefaultModel();
                    // The model starts empty and is filled with the stored default express, shelf,
                    // code rule and notify type, which then become extras of the scan screen.
                    ShelfUtils.fillInboundDefault(model);
                    FirebaseTracker.logKeyValueEvent("QuickEntryReceiver", "编号规则", model.codeRule);
                    Router.build("/inbound/InBoundScanNewActivity")
                            .with("express", JsonUtils.toJson(model.express))
                            .with("shelf", model.shelfName)
                            .with("rule", model.codeRule)
                            .with("code", model.shelfNum)
                            .with("key_notify_type", model.messageTypeValue)
                            .navigate();
                    break;
                case "OutBound":
                    Router.build("/outbound/OutBoundNewActivity").navigate();
                    break;
                case "BatchOutBound":
                    Router.build("/search/WaybillSearchActivity").navigate();
                    break;
                case "CustomerReject":
                    Router.build("/scan/reject/RejectScanActivity").navigate();
                    break;
                case "CheckServiceState":
                    RxBus.getInstance().post(new EventHolders.Bind());
                    break;
                case "logo":
                    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningTaskInfo> acts = am.getRunningTasks(100);
                    boolean isLaunchTransfer = true;

                    // The loop stops at the first task whose top activity belongs to this app, so
                    // only that task is moved forward. If none of the up to 100 fetched tasks
                    // matches, the splash screen is launched instead.
                    for (int i = 0; isLaunchTransfer && i < acts.size(); i++) {
                        ActivityManager.RunningTaskInfo info = acts.get(i);
                        if (TextUtils.equals(info.topActivity.getPackageName(), context.getPackageName())) {
                            am.moveTaskToFront(info.id, 0);
                            isLaunchTransfer = false;
                        }
                    }
                    if (isLaunchTransfer) {
                        Router.build("/splash/SplashActivity").navigate();
                    }
                    break;
            }
            collapseStatusBar(context);
        }
    }

    //通过反射收起通知栏
    public void collapseStatusBar(Context context) {
        try {
            // collapsePanels is looked up and called by reflection on the statusbar service. Any
            // failure is only printed, and the broadcast still completes.
            Object statusBarManager = context.getSystemService("statusbar");
            statusBarManager.getClass().getMethod("collapsePanels").invoke(statusBarManager);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
