/*
 * Keeps process-wide session state in one lazily built singleton: the network client, order and
 * address data the screens pass along, and counters. Building it sets up app state, the printer
 * helper, speech engines, a restored login token with client metadata, the local cache classes
 * and, on Android 8.0 and later, two notification channels. Each call to getClient refreshes the
 * device header, and sendRequest sends through it. clearLocalCache wipes stored login data and
 * swaps in a fresh client without a token.
 */
package com.selmerex.android.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import com.ixvoro.lib.EngineConfig;
import com.ixvoro.lib.SpeechManager;
import com.selmerex.android.helper.cache.ReceiverCache;
import com.selmerex.android.helper.cache.SenderCache;
import com.selmerex.android.helper.cache.DraftCache;
import com.selmerex.android.helper.cache.BoundCache;
import com.selmerex.android.helper.cache.NoMessageCache;
import com.selmerex.android.helper.cache.TransitCache;
import com.selmerex.android.helper.cache.SignedCache;
import com.selmerex.android.helper.cache.SignFailCache;
import com.selmerex.android.helper.cache.AllCache;
import com.selmerex.android.helper.cache.CheckCache;
import com.selmerex.android.helper.cache.PrintCache;
import com.selmerex.android.helper.cache.BindCache;
import com.selmerex.android.helper.cache.SimpleAndNormalCache;
import com.selmerex.android.helper.cache.ShoppingCodeCache;
import com.selmerex.android.helper.cache.ChangeOrderCache;
import com.selmerex.android.helper.cache.DatabaseHelper;
import com.selmerex.android.model.DeliveryCodeResult;
import com.selmerex.android.service.BluetoothPrinterHelper;
import com.selmerex.android.util.AppState;
import com.selmerex.android.util.AppUtils;
import com.selmerex.android.widget.recognize.RecognizeConfig;
import com.ziniu.logistics.mobile.protocol.ApiCallBack;
import com.ziniu.logistics.mobile.protocol.BestClient;
import com.ziniu.logistics.mobile.protocol.entity.Address;
import com.ziniu.logistics.mobile.protocol.entity.User;
import com.ziniu.logistics.mobile.protocol.request.BestRequest;
import com.ziniu.logistics.mobile.protocol.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppSession {
    protected static final String TAG = "c";
    /**
     * Static and set by the constructor. getInstance passes the application context, so no
     * Activity is held here. createNotificationChannel and getClient read it.
     */
    public static Context appContext;
    private static AppSession instance;
    private String sessionKey;
    private Boolean autoSync = Boolean.valueOf(true);
    private BestClient client;
    /**
     * Starts at 0 rather than null, so callers that unbox it get 0 before any user is set.
     */
    private Long userId = Long.valueOf(0L);
    private Long walletId;
    private Long sourceId;
    private List<DeliveryCodeResult> expressTypes = new ArrayList<>();
    private String mailNo = null;
    private Address senderAddress;
    private Address receiverAddress;
    private Long companyId = Long.valueOf(0L);
    private Address defaultAddress = null;
    private String orderId;
    private int retryCount = 0;
    private String pendingText = null;
    private String pendingTitle = null;
    private int printCount = 0;
    /**
     * Public as well as reachable through its getter and setter. Starts false.
     */
    public Boolean notifyEnabled = false;

    private AppSession(Context context) {
        appContext = context;
        AppState.init(context);

        // The base URL is the "starfast.baseUrl" system property with "ziniu/" appended, so that
        // property must be set before the first getInstance call. clearLocalCache builds the same
        // URL again.
        client = new BestClient(System.getProperty("starfast.baseUrl") + "ziniu/");
        BluetoothPrinterHelper.init(context);

        initSpeech(context);


        // A user saved from an earlier login restores the token and the client metadata. With no
        // saved user the client starts without a token.
        User user = AppUtils.getUser(context);
        if (user != null) {
            client.setToken(user, HeaderFactory.createHeader(context));
            // applyClientHeaders writes into client.getSession(), so it runs after setToken and
            // only when a saved user exists.
            applyClientHeaders(context, client);
        }
        registerDatabaseClasses();

        // NotificationChannel exists only from API 26 (Build.VERSION_CODES.O), so older devices
        // skip channel creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel("Version of the notification", "版本通知", NotificationManager.IMPORTANCE_HIGH);
            createNotificationChannel("service_expiration_reminder", "服务到期提醒", NotificationManager.IMPORTANCE_HIGH);
        }
    }

    private void createNotificationChannel(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    /** The speech engines the module speaks through; the host app's start sets them up the same way. */
    public static void initSpeech(Context context) {
        // The list holds two engine configs, the default first, then one built from the
        // RecognizeConfig credentials.
        List<EngineConfig> configs = new ArrayList<>();
        configs.add(EngineConfig.defaultConfig());
        configs.add(EngineConfig.baiduConfig(RecognizeConfig.AppCredentials.appId, RecognizeConfig.AppCredentials.apiKey, RecognizeConfig.AppCredentials.secretKey));
        SpeechManager.getInstance().initialize(context, configs);
    }

    /**
     * Uses a double-checked lock, so concurrent first calls build one instance. The context of the
     * first caller wins, and later context arguments are ignored.
     */
    public static AppSession getInstance(Context context) {
        if (instance == null) {
            synchronized (AppSession.class) {
                if (instance == null) {
                    instance = new AppSession(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Removes the saved user JSON and "paycode" and nulls four saved filter strings. It then
     * replaces the client with a new one that has no token or metadata, so requests sent through
     * getClient afterwards carry none until a token is set again.
     */
    public void clearLocalCache() {
        AppUtils.remove("userJson", appContext);
        AppUtils.remove("paycode", appContext);
        AppUtils.saveString("fliterStrActivity", null, appContext);
        AppUtils.saveString("fliterPreferenceDialogData", null, appContext);
        AppUtils.saveString("fliterParaPositionActivity", null, appContext);
        AppUtils.saveString("fliterAccountParaPositionActivity", null, appContext);
        client = new BestClient(System.getProperty("starfast.baseUrl") + "ziniu/");

    }

    /**
     * A null logId counts as a match. Otherwise the result is true only when the client session
     * and its user id exist and equal logId. For example, logId 42 with session user 42 gives
     * true, and a missing session gives false.
     */
    public boolean isCurrentUser(Long logId) {
        if (logId == null) {
            return true;
        }
        return this.client.getSession() != null && this.client.getSession().getUserId() != null
                && this.client.getSession().getUserId().longValue() == logId.longValue();
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }


    /**
     * The header is rebuilt from HeaderFactory on every call, so each request carries the current
     * device id and model string. The null check only matters if client is ever set to null.
     */
    public BestClient getClient() {
        if (client != null) {
            this.client.setHeader(HeaderFactory.createHeader(appContext));
        }
        return this.client;
    }

    public List<DeliveryCodeResult> getExpressTypes() {
        return expressTypes;
    }

    public String getSessionKey() {
        return this.sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setExpressTypes(List<DeliveryCodeResult> expressTypes) {
        this.expressTypes = expressTypes;
    }

    public Address getSenderAddress() {
        return this.senderAddress;
    }

    public void setSenderAddress(Address senderAddress) {
        this.senderAddress = senderAddress;
    }

    public Address getReceiverAddress() {
        return this.receiverAddress;
    }

    public void setReceiverAddress(Address receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    /**
     * Builds the session's extra fields. clientVersion comes from the package versionName and is
     * left out when the lookup fails or returns empty. systemVersion is the OS release, and
     * orderSource is always "androidSTAR". For example, version "3.2.1" on Android 13 gives
     * {clientVersion=3.2.1, systemVersion=13, orderSource=androidSTAR}.
     */
    private void applyClientHeaders(Context context, BestClient client) {
        Map<String, String> myMap = new HashMap<>();

        String appName = context.getPackageName();
        String version = null;

        try {
            version = context.getPackageManager().getPackageInfo(appName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            //ignore
        }
        if (!StringUtil.isEmpty(version)) {
            myMap.put("clientVersion", version);
        }

        String systemVersion = Build.VERSION.RELEASE;
        if (!StringUtil.isEmpty(systemVersion)) {
            myMap.put("systemVersion", systemVersion);
        }

        myMap.put("orderSource", "androidSTAR");
        client.getSession().setUdf(myMap);
    }

    public String getMailNo() {
        return this.mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public Long getCompanyId() {
        return this.companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public Address getDefaultAddress() {
        return this.defaultAddress;
    }

    public void setDefaultAddress(Address defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public int getPrintCount() {
        return this.printCount;
    }

    public void setPrintCount(int printCount) {
        this.printCount = printCount;
    }

    /**
     * Goes through getClient, so the header is refreshed first. An exception thrown by execute is
     * printed and not rethrown, so the caller sees no exception.
     */
    public void sendRequest(BestRequest request, ApiCallBack callBack, Handler handler) {
        try {
            getClient().execute(request, callBack, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Long getWalletId() {
        return this.walletId;
    }

    public void setWalletId(Long walletId) {
        this.walletId = walletId;
    }

    public Long getSourceId() {
        return this.sourceId;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }

    public Boolean getNotifyEnabled() {
        return this.notifyEnabled;
    }

    public void setNotifyEnabled(Boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
    }

    /**
     * Writes static state on DatabaseHelper: schema version 10 and the list of cache entity
     * classes. Every later user of that helper sees these values. The constructor calls it once
     * for the singleton.
     */
    public void registerDatabaseClasses() {
        DatabaseHelper.version = 10;
        DatabaseHelper.classes.add(AllCache.class);
        DatabaseHelper.classes.add(CheckCache.class);
        DatabaseHelper.classes.add(TransitCache.class);
        DatabaseHelper.classes.add(DraftCache.class);
        DatabaseHelper.classes.add(SignedCache.class);
        DatabaseHelper.classes.add(ChangeOrderCache.class);
        DatabaseHelper.classes.add(SimpleAndNormalCache.class);
        DatabaseHelper.classes.add(BindCache.class);
        DatabaseHelper.classes.add(ReceiverCache.class);
        DatabaseHelper.classes.add(NoMessageCache.class);
        DatabaseHelper.classes.add(SignFailCache.class);
        DatabaseHelper.classes.add(SenderCache.class);
        DatabaseHelper.classes.add(ShoppingCodeCache.class);
        DatabaseHelper.classes.add(PrintCache.class);
        DatabaseHelper.classes.add(BoundCache.class);

    }
}
