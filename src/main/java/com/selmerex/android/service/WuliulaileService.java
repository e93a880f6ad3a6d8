/*
 * Runs as a started-only background service with two jobs: it watches for screenshots and, while
 * the user is logged in, stores each recognized result in the shared AppSession; it also asks the
 * server for account warnings every six hours. Each start re-registers the screenshot listener and
 * replaces the periodic check, so repeated starts never stack timers. The check runs on the
 * Timer's thread, sends a request through the session client, and hands the first returned warning
 * to warningHandler, which turns it into a system notification. onDestroy clears both handlers,
 * cancels the timer and detaches the screenshot watcher.
 */
package com.selmerex.android.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.selmerex.android.AppResources;
import com.selmerex.android.core.AppSession;
import com.selmerex.android.util.AppUtils;
import com.selmerex.android.util.EnvironmentChecker;
import com.selmerex.android.widget.ocrcamera.ScreenshotWatcher;
import com.ziniu.logistics.mobile.protocol.ApiCallBack;
import com.ziniu.logistics.mobile.protocol.entity.WarningMessage;
import com.ziniu.logistics.mobile.protocol.exception.ApiException;
import com.ziniu.logistics.mobile.protocol.request.BestRequest;
import com.ziniu.logistics.mobile.protocol.request.account.CheckWarningRequest;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.response.account.CheckWarningResponse;
import com.ziniu.logistics.socket.protocal.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 应用后台服务
 *
 * 用于截屏监听以及服务过期提醒
 */
public class WuliulaileService extends Service {

    /**
     * 不支持绑定
     */
    @Override
    public IBinder onBind(Intent intent) {
        // Binding always fails with this exception, so clients can only start the service, not
        // bind to it.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        // The session is fetched once here because sendRequest and the screenshot listener both
        // use it, and onStartCommand always runs after onCreate.
        super.onCreate();

        // 1, 获取应用会话，方便发送请求
        apiManager = AppSession.getInstance(WuliulaileService.this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // 2, 注册截屏监听
        if (screenshotWatcher == null) {
            // The watcher is created lazily and kept across repeated start commands.
            screenshotWatcher = ScreenshotWatcher.getInstance(WuliulaileService.this);
        }
        // 开始监听
        screenshotWatcher.start();
        // 监听回调结果
        screenshotWatcher.setListener(new ScreenshotWatcher.ScreenshotListener() {
            // Replaces any listener set by an earlier start, so only one callback is active per
            // watcher.
            @Override
            public void onScreenshot(String result) {
                // When the environment check reports an abnormal state, the screenshot is ignored
                // silently, before any login check or toast.
                if (EnvironmentChecker.isAbnormal(getApplicationContext())) {
                    return;
                }
                // 如果未登录则不识别截屏
                if (!AppUtils.isLoggedIn(WuliulaileService.this)) {
                    Toast.makeText(WuliulaileService.this, "请登录！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtil.isEmpty(result)) {
                    Toast.makeText(WuliulaileService.this, "没有找到截屏图片,请重试！", Toast.LENGTH_SHORT).show();
                } else {
                    // 保存识别结果及当前时间
                    apiManager.setMailNo(result);
                    // The second value stored is the current epoch milliseconds, passed through
                    // setUserId.
                    apiManager.setUserId(getCurrentTimeMillis());
                }
            }
        });

        // 3, 服务过期提醒
        if (warningTask != null) {
            // Cancelling the previous task before scheduling a new one keeps a single periodic
            // check alive even when the service is started several times.
            warningTask.cancel();
        }
        TimerTask tt = new TimerTask() {
            @Override
            public void run() {
                checkWarnings();// 检查服务过期提醒
            }
        };
        warningTask = tt;
        // A delay of 0 runs the first check immediately; the period is 6 × 60 × 60 × 1000 =
        // 21,600,000 ms, which still fits in an int.
        timer.schedule(tt, 0, 6 * 60 * 60 * 1000);//6个小时执行一次定时器任务


        // If the process is killed, the system will not recreate the service until it is started
        // again explicitly.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message for this handler.
        mainHandler.removeCallbacksAndMessages(null);
        warningHandler.removeCallbacksAndMessages(null);
        // Cancelling the Timer stops its thread and discards the scheduled check; this Timer
        // cannot schedule tasks again afterwards.
        timer.cancel();
        // The watcher is a process-wide single instance; stop it and drop the listener that holds
        // this service.
        if (screenshotWatcher != null) {
            screenshotWatcher.stop();
            screenshotWatcher.setListener(null);
        }
    }

    private AppSession apiManager;

    public Long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public void sendRequest(BestRequest request, ApiCallBack responseHandler, Handler handler) {
        apiManager.getClient().execute(request, responseHandler, handler);
    }


    // 截屏监听服务
    private ScreenshotWatcher screenshotWatcher;


    // 服务过期提醒
    private Handler mainHandler = new Handler();
    /**
     * True makes the Timer thread a daemon, so it does not keep the process alive on its own.
     */
    private Timer timer = new Timer(true);

    private TimerTask warningTask;

    /**
     * Only messages with what == 1 are handled; they carry the WarningMessage and the renewal URL
     * under the keys written by checkWarnings.
     */
    private Handler warningHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Bundle data = msg.getData();
                WarningMessage warningMessage = (WarningMessage) data.getSerializable("warningMessage");
                String renewalUrl = data.getString("renewalUrl");
                showWarningNotification(warningMessage, renewalUrl);
            }
        }
    };

    /**
     * Runs on the Timer thread; the login check is repeated on every run because the user may log
     * out between periods.
     */
    private void checkWarnings() {
        // 1, 如果没有登录,不检测

        if (!AppUtils.isLoggedIn(this)) {
            return;
        }
        // 2, 向服务器发起提醒请求
        CheckWarningRequest request = new CheckWarningRequest();
        request.setCompanyId(AppUtils.getUser(this).getCompanyId());

        List<String> typeList = new ArrayList<String>();
        // Only the account-check warning type is requested.
        typeList.add("CHECK_ACCOUNT");
        request.setTypeList(typeList);

        // mainHandler is passed to the client along with the callback; errors are ignored, so a
        // failed check just waits for the next period.
        sendRequest(request, new ApiCallBack() {
            @Override
            public void success(BestResponse response) {
                handleResponse((CheckWarningResponse)response);
            }

            @Override
            public void error(ApiException e) {

            }

            public void handleResponse(CheckWarningResponse response) {
                if (response != null && response.isSuccess()) {
                    List<WarningMessage> warningMessageList = response.getWarningMessages();
                    if (warningMessageList == null || warningMessageList.size() == 0) {
                        return;
                    }
                    // 只取其中一个作为提示
                    WarningMessage warningMessage = warningMessageList.get(0);
                    Message message2 = new Message();
                    Bundle data = new Bundle();
                    data.putSerializable("warningMessage", warningMessage);

                    data.putString("renewalUrl", response.getRenewalUrl());
                    message2.setData(data);
                    message2.what = 1;
                    // handleMessage is called directly rather than posted, so the notification is
                    // built synchronously on whichever thread runs this callback.
                    warningHandler.handleMessage(message2);
                }
            }

        }, mainHandler);
    }

    private void showWarningNotification(WarningMessage warningMessage, String renewalUrl) {
        // A warning with no message lines produces no notification, even if it has a title.
        if (warningMessage == null || warningMessage.getMessageList() == null
                || warningMessage.getMessageList().size() == 0) {
            return;
        }
        String title = warningMessage.getTitle();
        String message = "";
        for (Object line : warningMessage.getMessageList()) {
            // Lines are joined without separators, e.g. ["Account ", "expires soon"] becomes
            // "Account expires soon"; each element must be a String or the cast throws.
            message += (String) line;
        }
        NotificationCompat.Builder nb = null;
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            // 如果用户在设置里面关闭了通知提醒，会有针对性的提醒
            NotificationChannel channel = nm.getNotificationChannel("service_expiration_reminder");
            int importance = channel.getImportance();
            // When the user has turned this channel off, the channel settings screen is opened and
            // a toast asks them to re-enable it; the notification is still posted below.
            if (importance==NotificationManager.IMPORTANCE_NONE){
                //importance为IMPORTANCE_NONE时，说明用户---在本APP的设置里面---关闭了通知提醒
                //为了在此次能看到通知，需跳转到本APP的系统设置界面
                Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, channel.getId());
                startActivity(intent);
                Toast.makeText(this, "请手动将通知打开", Toast.LENGTH_SHORT).show();
            }
        }
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent == null) {
            // Fallback when the package has no launcher activity.
            intent = new Intent(this, WuliulaileService.class);
        }
        // FLAG_IMMUTABLE is set only from API 23, where the flag exists.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);

        nb = new NotificationCompat
                .Builder(this, "service_expiration_reminder")
                .setAutoCancel(true)
                .setContentTitle(StringUtil.isEmpty(title) ? "" : title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setWhen(System.currentTimeMillis())// 通知产生的时间，会在通知信息里显示
                .setSmallIcon(AppResources.DrawableRes2.notificationIcon)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), AppResources.DrawableRes2.notificationIcon))
                .setSound(Uri.parse("android.resource://com.ziniu.mobile/" + AppResources.StringRes.notificationSound))// 设置声音文件
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_MAX);
        // A fixed id means each new warning replaces the previous notification instead of adding
        // another.
        nm.notify(23, nb.build());
    }
}
