package com.taldano.android.starfast.base.log;

import android.content.Context;
import android.os.Build;

import com.ixvoro.android.bslog.core.a.b;
import com.ixvoro.android.bslog.core.b_2;
import com.ixvoro.android.bslog.core.c;
import com.ixvoro.android.netmonitor.model.NetMonitorModel;
import com.taldano.android.starfast.base.AppContext;
import com.taldano.android.starfast.base.model.SiteInfo;
import com.taldano.android.starfast.base.model.TelLog;
import com.taldano.android.starfast.base.model.UserInfo;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.base.prefs.SpConfig;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Builds records for the log client and hands them to it. Every report except reportTts returns
 * silently when no user is logged in.
 */
public class BiReporter {

    /**
     * These three values are fixed when the class loads. Debug builds use the dev service and a 60
     * 000 ms timeout, release builds 180 000 ms, and a later setDebug changes neither.
     */
    private static final String serviceName = AppContext.debugEnabled ? "starfaster-dev" : "starfaster";
    private static final String serverUrl = AppContext.debugEnabled ? "https://logsts.example:8010/sts/common/regist"
            : "https://logsts.example/sts/common/regist";
    private static final int timeoutMillis = AppContext.debugEnabled ? 60_000 : 180_000;

    /**
     * The config argument is replaced by one built from the current account. If no user is logged
     * in, the NullPointerException is swallowed and the argument is passed on unchanged.
     */
    public static void init(Context context, b config) {
        try {
            config = new com.ixvoro.android.bslog.core.a.b(serverUrl,
                    serviceName,
                    AccountUtil.getInstance().getUserInfo().serviceSiteCode,
                    AccountUtil.getInstance().getAccount());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        c.a().a(context);
        c.a().a("cn-hangzhou.log.aliyuncs.com", serviceName, config);
        //设置请求超时时长
        c.a().a(timeoutMillis);
        //阈值发起
        c.a().b(100);
        // 本地历史残留日志
        int versionCode = SpConfig.getInstance().getAppVersionCode();
        // For app version code 152 or lower, leftover local logs are read and submitted again.
        // Exceptions while setting this up are only printed, so init still reaches the debug
        // switches below.
        if (versionCode <= 152) {
            try {
                rx.Observable
                        .fromCallable((Callable<List>) BiReporter::loadPendingLogs)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.schedulers.Schedulers.io())
                        .subscribe((rx.functions.Action1<List>) BiReporter::uploadPendingLogs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (AppContext.debugEnabled) {
            c.a().a(true);
            c.a().b(true);
        }
    }

    private static List loadPendingLogs() throws Exception {
        return c.a().e().a().a();
    }

    private static void uploadPendingLogs(List models) {
        // A list with nothing pending is not submitted.
        if (!CollectionUtils.isEmpty(models)) {
            c.a().e().a().b(models);
        }
    }

    public static void reportNetMonitor(NetMonitorModel model) {
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }
        // Each report sets a store name in field a, the user ID in field b, then adds string
        // key/value pairs. Numeric fields are converted to strings first.
        b_2 logModel = new b_2();
        logModel.a = "netmonitorstore";
        logModel.b = userInfo.userId;
        logModel.a("host", model.host);
        logModel.a("url", model.url);
        logModel.a("path", model.path);
        logModel.a("protocol", model.protocol);
        logModel.a("method", model.method);
        logModel.a("clientIp", model.clientIp);
        logModel.a("serverIp", model.serverIp);
        logModel.a("status", String.valueOf(model.status));
        logModel.a("requestTime", Long.toString(model.requestTime));
        logModel.a("responseTime", Long.toString(model.responseTime));
        logModel.a("requestLength", Long.toString(model.requestLength));
        logModel.a("responseLength", Long.toString(model.responseLength));
        logModel.a("costTime", String.valueOf(model.costTime));
        logModel.a("sequence", model.sequence);
        logModel.a("userId", userInfo.userId);
        logModel.a("userCode", userInfo.userCode);
        logModel.a("device", Build.FINGERPRINT);
        logModel.a("ver", "Android-21");
        logModel.a("system", "Android");
        c.a().a(logModel);
    }

    public static void reportTelLog(TelLog model) {
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }
        b_2 logModel = new b_2();
        logModel.a = "tellogstore";
        logModel.b = userInfo.userId;
        logModel.a("billCode", model.billCode);
        logModel.a("companyName", model.companyName);
        logModel.a("telOutput", model.telOutput);
        logModel.a("telConfirmed", model.telConfirmed);
        logModel.a("isModify", model.isModified);
        logModel.a("telCostMillis", String.valueOf(model.telCostMillis));
        logModel.a("telProb", String.valueOf(model.telProb));
        logModel.a("detectModel", String.valueOf(model.detectModel));
        logModel.a("recognizeModel", String.valueOf(model.recognizeModel));
        // The tag gets a fixed prefix, e.g. tag "scan" becomes "tel_scan".
        logModel.a("tag", "tel_" + model.tag);
        logModel.a("phoneModel", model.phoneModel);
        logModel.a("createTime", String.valueOf(model.createTime));
        logModel.a("appVersion", model.appVersion);
        logModel.a("sequence", model.sequence);
        logModel.a("isModify", model.isModified);
        logModel.a("system", "Android");
        c.a().a(logModel);
    }

    public static void reportFloatUserMsg(String flowIndex, String billCode, String name, String address, String stayTime) {
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }
        b_2 logModel = new b_2();
        logModel.a = "floatusermsgstore";
        logModel.b = userInfo.userId;
        logModel.a("billCode", billCode);
        logModel.a("mobile", flowIndex);
        logModel.a("name", name);
        logModel.a("address", address);
        logModel.a("stayTime", stayTime);
        logModel.a("device", Build.FINGERPRINT);
        logModel.a("ver", "Android-21");
        c.a().a(logModel);
    }

    /**
     * site must not be null; only the user is checked here.
     */
    public static void reportSiteCloseDate(SiteInfo site, String startDate, String endDate) {
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }
        b_2 logModel = new b_2();
        logModel.a = "siteclosedatestore";
        logModel.b = userInfo.userId;
        logModel.a("siteCode", site.serviceSiteCode);
        logModel.a("siteName", site.serviceSiteName);
        logModel.a("province", site.province);
        logModel.a("city", site.city);
        logModel.a("country", site.county);
        logModel.a("phone", site.phone);
        logModel.a("closeStart", startDate);
        logModel.a("closeEnd", endDate);
        c.a().a(logModel);
    }

    public static void reportSpeechOnline(String size, String files) {
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }
        b_2 logModel = new b_2();
        logModel.a = "speechonlineinfo";
        logModel.b = userInfo.userId;
        logModel.a("device", Build.FINGERPRINT);
        logModel.a("deviceModel", android.os.Build.MODEL);
        logModel.a("cacheDays", SpConfig.getInstance().getSpeechCacheDays());
        logModel.a("folderSize", size);
        logModel.a("fileCount", files);
        c.a().a(logModel);
    }

    public static void reportUmPushReach(String sendTime, String receiveTime, String cosTime, String sendType) {
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }
        b_2 logModel = new b_2();
        logModel.a = "umpushreachinfo";
        logModel.b = userInfo.userId;
        logModel.a("device", Build.FINGERPRINT);
        logModel.a("deviceModel", android.os.Build.MODEL);
        logModel.a("sendTime", sendTime);
        logModel.a("reachTime", receiveTime);
        logModel.a("cosTime", cosTime);
        logModel.a("sendType", sendType);
        c.a().a(logModel);
    }

    /**
     * Unlike the other reports, this needs no logged-in user and sets no user ID.
     */
    public static void reportTts(String date, String netCallTimes, String netCallCharacters, String allCharacters, String avgNetCallCharacters) {
        b_2 logModel = new b_2();
        logModel.a = "ttsstore";
        logModel.a("date", date);
        logModel.a("netCallTimes", netCallTimes);
        logModel.a("netCallCharacters", netCallCharacters);
        logModel.a("allCharacters", allCharacters);
        logModel.a("avgNetCallCharacters", avgNetCallCharacters);
        c.a().a(logModel);
    }

    /**
     * Dropped silently unless both site info and user info are present.
     */
    public static void reportSuggestion(String suggestion) {
        SiteInfo siteInfo = AccountUtil.getInstance().getSiteInfo();
        if (siteInfo == null) {
            return;
        }
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }
        b_2 logModel = new b_2();
        logModel.a = "suggestionstore";
        logModel.b = userInfo.userId;
        logModel.a("siteCode", siteInfo.serviceSiteCode);
        logModel.a("siteName", siteInfo.serviceSiteName);
        logModel.a("suggestion", suggestion);
        c.a().a(logModel);
    }

}
