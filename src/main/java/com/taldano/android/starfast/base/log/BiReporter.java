/*
 * Sends structured analytics records to a remote log service through the bslog LogClient
 * singleton. init must run once to configure the client with endpoint, service name, timeout and
 * flush threshold, and to resubmit locally pending logs for older installs. Each report method
 * then builds a LogModel for one named log store, copies its fields as string key/value pairs and
 * hands it to LogClient.log. Nearly every reporter reads the current account from AccountUtil and
 * silently drops the record when no user is logged in.
 */
package com.taldano.android.starfast.base.log;

import android.content.Context;
import android.os.Build;

import com.ixvoro.android.bslog.core.LogClient;
import com.ixvoro.android.bslog.core.LogModel;
import com.ixvoro.android.bslog.core.a.LogConfig;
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

public class BiReporter {

    /**
     * These three constants are fixed when the class loads, from whatever AppContext.debugEnabled
     * holds then; with debug on, the dev service name, the port-8010 endpoint and a 60,000 ms
     * timeout are used, otherwise the production values and 180,000 ms.
     */
    private static final String serviceName = AppContext.debugEnabled ? "starfaster-dev" : "starfaster";
    private static final String serverUrl = AppContext.debugEnabled ? "https://logsts.example:8010/sts/common/regist"
            : "https://logsts.example/sts/common/regist";
    private static final int timeoutMillis = AppContext.debugEnabled ? 60_000 : 180_000;

    /**
     * Configures the LogClient singleton; the config argument is replaced by a LogConfig built
     * from the current account, so the caller's value is used only when that build fails.
     */
    public static void init(Context context, LogConfig config) {
        try {
            // If getUserInfo() yields null, reading serviceSiteCode throws NullPointerException;
            // it is caught and printed, leaving config as passed in.
            config = new com.ixvoro.android.bslog.core.a.LogConfig(serverUrl,
                    serviceName,
                    AccountUtil.getInstance().getUserInfo().serviceSiteCode,
                    AccountUtil.getInstance().getAccount());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // The client is initialised with the context before configure, timeout and threshold are
        // applied to it.
        LogClient.getInstance().init(context);
        LogClient.getInstance().configure("cn-hangzhou.log.aliyuncs.com", serviceName, config);
        //设置请求超时时长
        LogClient.getInstance().setTimeout(timeoutMillis);
        //阈值发起
        LogClient.getInstance().setThreshold(100);
        // 本地历史残留日志
        int versionCode = SpConfig.getInstance().getAppVersionCode();
        // Pending logs left on disk are reloaded and resubmitted only when the stored app version
        // code is 152 or below; both the load and the submit run on the io scheduler, off the
        // caller's thread.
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

        // Verbose and console output from the client are enabled only in debug builds, and only
        // after configuration.
        if (AppContext.debugEnabled) {
            LogClient.getInstance().setDebug(true);
            LogClient.getInstance().setConsole(true);
        }
    }

    /**
     * Returns the records held in the client's pending store.
     */
    private static List loadPendingLogs() throws Exception {
        return LogClient.getInstance().getStore().getPending().loadAll();
    }

    private static void uploadPendingLogs(List models) {
        // An empty list skips submission.
        if (!CollectionUtils.isEmpty(models)) {
            LogClient.getInstance().getStore().getPending().submit(models);
        }
    }

    /**
     * Maps one network-monitor sample to netmonitorstore, appending the user's id and code, the
     * build fingerprint and fixed version and system tags.
     */
    public static void reportNetMonitor(NetMonitorModel model) {
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }
        // Each report sets a store name in logStore, the user ID in userId, then adds string
        // key/value pairs. Numeric fields are converted to strings first.
        LogModel logModel = new LogModel();
        logModel.logStore = "netmonitorstore";
        logModel.userId = userInfo.userId;
        logModel.putContent("host", model.host);
        logModel.putContent("url", model.url);
        logModel.putContent("path", model.path);
        logModel.putContent("protocol", model.protocol);
        logModel.putContent("method", model.method);
        logModel.putContent("clientIp", model.clientIp);
        logModel.putContent("serverIp", model.serverIp);
        logModel.putContent("status", String.valueOf(model.status));
        logModel.putContent("requestTime", Long.toString(model.requestTime));
        logModel.putContent("responseTime", Long.toString(model.responseTime));
        logModel.putContent("requestLength", Long.toString(model.requestLength));
        logModel.putContent("responseLength", Long.toString(model.responseLength));
        logModel.putContent("costTime", String.valueOf(model.costTime));
        logModel.putContent("sequence", model.sequence);
        logModel.putContent("userId", userInfo.userId);
        logModel.putContent("userCode", userInfo.userCode);
        logModel.putContent("device", Build.FINGERPRINT);
        // The version tag is a fixed string rather than read from the device.
        logModel.putContent("ver", "Android-21");
        logModel.putContent("system", "Android");
        LogClient.getInstance().log(logModel);
    }

    /**
     * Records one phone-number recognition result, with timing, probability and model fields
     * stringified, in tellogstore.
     */
    public static void reportTelLog(TelLog model) {
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }
        LogModel logModel = new LogModel();
        logModel.logStore = "tellogstore";
        logModel.userId = userInfo.userId;
        logModel.putContent("billCode", model.billCode);
        logModel.putContent("companyName", model.companyName);
        logModel.putContent("telOutput", model.telOutput);
        logModel.putContent("telConfirmed", model.telConfirmed);
        logModel.putContent("isModify", model.isModified);
        logModel.putContent("telCostMillis", String.valueOf(model.telCostMillis));
        logModel.putContent("telProb", String.valueOf(model.telProb));
        logModel.putContent("detectModel", String.valueOf(model.detectModel));
        logModel.putContent("recognizeModel", String.valueOf(model.recognizeModel));
        // The tag is prefixed, so a tag of "scan" is stored as "tel_scan".
        logModel.putContent("tag", "tel_" + model.tag);
        logModel.putContent("phoneModel", model.phoneModel);
        logModel.putContent("createTime", String.valueOf(model.createTime));
        logModel.putContent("appVersion", model.appVersion);
        logModel.putContent("sequence", model.sequence);
        logModel.putContent("isModify", model.isModified);
        logModel.putContent("system", "Android");
        LogClient.getInstance().log(logModel);
    }

    /**
     * Records a user message with bill code, name, address and stay time in floatusermsgstore; the
     * flowIndex argument is stored under the mobile key.
     */
    public static void reportFloatUserMsg(String flowIndex, String billCode, String name, String address, String stayTime) {
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }
        LogModel logModel = new LogModel();
        logModel.logStore = "floatusermsgstore";
        logModel.userId = userInfo.userId;
        logModel.putContent("billCode", billCode);
        logModel.putContent("mobile", flowIndex);
        logModel.putContent("name", name);
        logModel.putContent("address", address);
        logModel.putContent("stayTime", stayTime);
        logModel.putContent("device", Build.FINGERPRINT);
        logModel.putContent("ver", "Android-21");
        LogClient.getInstance().log(logModel);
    }

    /**
     * Records a site's closing period with its code, name, location and phone in
     * siteclosedatestore; site must be non-null, since its fields are read without a check.
     */
    public static void reportSiteCloseDate(SiteInfo site, String startDate, String endDate) {
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }
        LogModel logModel = new LogModel();
        logModel.logStore = "siteclosedatestore";
        logModel.userId = userInfo.userId;
        logModel.putContent("siteCode", site.serviceSiteCode);
        logModel.putContent("siteName", site.serviceSiteName);
        logModel.putContent("province", site.province);
        logModel.putContent("city", site.city);
        logModel.putContent("country", site.county);
        logModel.putContent("phone", site.phone);
        logModel.putContent("closeStart", startDate);
        logModel.putContent("closeEnd", endDate);
        LogClient.getInstance().log(logModel);
    }

    /**
     * Records speech-cache size and file count together with the cache-days setting from SpConfig
     * and the device model.
     */
    public static void reportSpeechOnline(String size, String files) {
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }
        LogModel logModel = new LogModel();
        logModel.logStore = "speechonlineinfo";
        logModel.userId = userInfo.userId;
        logModel.putContent("device", Build.FINGERPRINT);
        logModel.putContent("deviceModel", android.os.Build.MODEL);
        logModel.putContent("cacheDays", SpConfig.getInstance().getSpeechCacheDays());
        logModel.putContent("folderSize", size);
        logModel.putContent("fileCount", files);
        LogClient.getInstance().log(logModel);
    }

    /**
     * Records push delivery timing; the caller supplies all times, including the cost value, as
     * preformatted strings.
     */
    public static void reportUmPushReach(String sendTime, String receiveTime, String cosTime, String sendType) {
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }
        LogModel logModel = new LogModel();
        logModel.logStore = "umpushreachinfo";
        logModel.userId = userInfo.userId;
        logModel.putContent("device", Build.FINGERPRINT);
        logModel.putContent("deviceModel", android.os.Build.MODEL);
        logModel.putContent("sendTime", sendTime);
        logModel.putContent("reachTime", receiveTime);
        logModel.putContent("cosTime", cosTime);
        logModel.putContent("sendType", sendType);
        LogClient.getInstance().log(logModel);
    }

    /**
     * Unlike the other reporters, this one needs no logged-in user and sets no userId on the
     * record.
     */
    public static void reportTts(String date, String netCallTimes, String netCallCharacters, String allCharacters, String avgNetCallCharacters) {
        LogModel logModel = new LogModel();
        logModel.logStore = "ttsstore";
        logModel.putContent("date", date);
        logModel.putContent("netCallTimes", netCallTimes);
        logModel.putContent("netCallCharacters", netCallCharacters);
        logModel.putContent("allCharacters", allCharacters);
        logModel.putContent("avgNetCallCharacters", avgNetCallCharacters);
        LogClient.getInstance().log(logModel);
    }

    /**
     * Needs both site info and user info; missing either drops the suggestion, with the site
     * checked first.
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
        LogModel logModel = new LogModel();
        logModel.logStore = "suggestionstore";
        logModel.userId = userInfo.userId;
        logModel.putContent("siteCode", siteInfo.serviceSiteCode);
        logModel.putContent("siteName", siteInfo.serviceSiteName);
        logModel.putContent("suggestion", suggestion);
        LogClient.getInstance().log(logModel);
    }

}
