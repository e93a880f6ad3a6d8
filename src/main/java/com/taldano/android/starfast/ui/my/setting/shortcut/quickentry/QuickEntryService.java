/*
 * Runs as a foreground service whose ongoing notification holds a custom row of quick-entry
 * buttons, each a broadcast PendingIntent back to QuickEntryReceiver. It is also the view of a
 * QuickEntryPresenter in the inbound flow. The receiver starts it with openInBound, onStartCommand
 * checks the inbound permission, showStatus handles the certification status, and
 * showServiceSiteCheckInfo sends the outcome back to the receiver as an explicit broadcast. The
 * presenter is created in onCreate before the notification is posted, so it exists before any
 * start command is handled.
 */
package com.taldano.android.starfast.ui.my.setting.shortcut.quickentry;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationManagerCompat;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.AppContext;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.ToastUtils;
import com.taldano.android.starfast.model.response.GetServiceSiteCheckInfoResModel;
import com.taldano.android.starfast.model.response.certificate.CertificateStatusResModel;

public class QuickEntryService extends Service implements QuickEntryContract.QuickEntryView {
    private QuickEntryContract.QuickEntryPresenter presenter;

    public QuickEntryService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        presenter = new QuickEntryPresenterImpl<>(this);

        //前台服务
        showForegroundNotification();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent or any other action only keeps the service running; the inbound checks run
        // only for the openInBound action.
        if (intent != null && TextUtils.equals("openInBound", intent.getAction())) {
            if (AccountUtil.getInstance().hasPermission("入库")) { //入库
                presenter.syncStatus(false, 1);
            } else {
                ToastUtils.show("本账号暂无入库权限，请联系店主进行开启。");
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 展示前台服务通知
     */
    private void showForegroundNotification() {
        //构建通知栏的View
        RemoteViews mRemoteViews = new RemoteViews(getPackageName(), R.layout.notification_quick_entry);
        //通知栏的点击事件
        Intent intentHome = new Intent("com.taldano.android.starfast.ClickQuickEntry");
        // setPackage keeps this implicit broadcast inside this app, so the app's own receiver gets
        // the click.
        intentHome.setPackage(getPackageName());
        intentHome.putExtra("EntryName", "logo");
        // Each button uses its own request code, 0 to 4, because extras do not count in Intent
        // equality. With one shared code, FLAG_UPDATE_CURRENT would make all buttons share a
        // single PendingIntent carrying the last EntryName set.
        PendingIntent pendingIntentHome = PendingIntent.getBroadcast(this, 0,
                intentHome, PendingIntent.FLAG_UPDATE_CURRENT);

        //绑定点击事件
        mRemoteViews.setOnClickPendingIntent(R.id.ivLogo, pendingIntentHome);


        Intent intentScanInBound = new Intent("com.taldano.android.starfast.ClickQuickEntry");
        intentScanInBound.setPackage(getPackageName());
        intentScanInBound.putExtra("EntryName", "InBound");
        PendingIntent pendingScanInBound = PendingIntent.getBroadcast(this, 1,
                intentScanInBound, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.llScanInBound, pendingScanInBound);

        Intent intentScanOutBound = new Intent("com.taldano.android.starfast.ClickQuickEntry");
        intentScanOutBound.setPackage(getPackageName());
        intentScanOutBound.putExtra("EntryName", "OutBound");
        PendingIntent pendingScanOutBound = PendingIntent.getBroadcast(this, 2,
                intentScanOutBound, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.llScanOutBound, pendingScanOutBound);

        Intent intentCustomerReject = new Intent("com.taldano.android.starfast.ClickQuickEntry");
        intentCustomerReject.setPackage(getPackageName());
        intentCustomerReject.putExtra("EntryName", "CustomerReject");
        PendingIntent pendingCustomerReject = PendingIntent.getBroadcast(this, 3,
                intentCustomerReject, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.llCustomerReject, pendingCustomerReject);

        Intent intentWaybillSearch = new Intent("com.taldano.android.starfast.ClickQuickEntry");
        intentWaybillSearch.setPackage(getPackageName());
        intentWaybillSearch.putExtra("EntryName", "BatchOutBound");
        PendingIntent pendingWaybillSearch = PendingIntent.getBroadcast(this, 4,
                intentWaybillSearch, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.llWaybillSearch, pendingWaybillSearch);

        //建立Notification
        Notification.Builder builder;
        // From API 26 a notification must name an existing channel, so the channel is created
        // before the builder is tied to its id; creating it again with the same id does not add a
        // second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            builder = new Notification.Builder(this, "StarFast-QuickEntry");
        } else {
            builder = new Notification.Builder(this);
        }

        //设置通知的图标
        builder.setSmallIcon(R.drawable.icon_laiqu_small_logo);

        //设置自定义样式VIEW
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // setCustomContentView exists from API 24; older versions take the RemoteViews through
            // setContent.
            builder.setCustomContentView(mRemoteViews);
        } else {
            builder.setContent(mRemoteViews);
        }

        //设置通知的点击行为
        builder.setContentIntent(pendingIntentHome);

        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);

        NotificationManagerCompat.from(this).areNotificationsEnabled();

        //发送通知
        startForeground(99, builder.build());
    }

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "通知栏快接入口";
            String description = "通知栏快接入口";
            // On API 26+ the channel's low importance, not the builder's defaults, decides that
            // the notification appears without sound or a heads-up popup.
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = null;
            channel = new NotificationChannel("StarFast-QuickEntry", name, importance);
            channel.setDescription(description);

            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }

        }
    }

    @Override
    public void showStatus(CertificateStatusResModel model) {
        // Only a resolveAction result of 0 lets the flow go on to the service-site check. Any
        // other value ends it with the toast asking for real-name certification.
        int checkResult = presenter.resolveAction(model, 1);
        if (checkResult != 0) {
            ToastUtils.show("暂无入库权限，请先完成实名认证。");
            return;
        }
        presenter.loadServiceSiteCheckInfo();
    }

    @Override
    public Context getViewContext() {
        return AppContext.getContext2();
    }

    @Override
    public void showServiceSiteCheckInfo(GetServiceSiteCheckInfoResModel model) {
        // State 1 sends InBoundConfirm, which opens the inbound scan screen. Any other state sends
        // CheckServiceState, which makes the receiver post a Bind event on RxBus.
        Intent sendIntent = new Intent("com.taldano.android.starfast.ClickQuickEntry");

        if (model.state == 1) {
            sendIntent.putExtra("EntryName", "InBoundConfirm");
        } else {
            sendIntent.putExtra("EntryName", "CheckServiceState");
        }
        // setClassName makes the broadcast explicit, so it is delivered to QuickEntryReceiver in
        // the package named here.
        sendIntent.setClassName("com.taldano.android.starfast", QuickEntryReceiver.class.getName());
        sendBroadcast(sendIntent);
    }

}
