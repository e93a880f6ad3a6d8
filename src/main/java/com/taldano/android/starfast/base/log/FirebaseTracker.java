/*
 * Thin wrappers over Firebase Analytics that log named events with small parameter bundles and set
 * user properties from the current account. The shared FirebaseAnalytics instance is obtained when
 * the class loads, from AppContext.getContext2(), so AppContext.init2 must have run before any
 * method here is first called, or class initialisation fails. Every method is gated by isEnabled,
 * which always returns true.
 */
package com.taldano.android.starfast.base.log;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.taldano.android.starfast.base.AppContext;
import com.taldano.android.starfast.base.model.SiteInfo;
import com.taldano.android.starfast.base.model.UserInfo;
import com.taldano.android.starfast.base.permission.AccountUtil;
/**
 * Function: firebase firebaseAnalytics
 */
public class FirebaseTracker {

    private static FirebaseAnalytics analytics;

    static {
        analytics = FirebaseAnalytics.getInstance(AppContext.getContext2());
    }

    public static void logAppCreate() {
        if (isEnabled()) {
            analytics.logEvent("AppCreate", null);
        }
    }

    public static void logBooleanEvent(String eventName, boolean value) {
        if (isEnabled()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("success", value);
            analytics.logEvent(eventName, bundle);
        }
    }

    public static void logLogout() {
        if (isEnabled()) {
            analytics.logEvent("Logout", null);
        }
    }

    /**
     * The key is used both as the event name and as the single bundle key, so
     * logStringEvent("Share", "wechat") logs event Share with Share=wechat.
     */
    public static void logStringEvent(String bundleKey, String value) {
        if (isEnabled()) {
            Bundle bundle = new Bundle();
            bundle.putString(bundleKey, value);
            analytics.logEvent(bundleKey, bundle);
        }
    }

    /**
     * Converts the CharSequence with String.valueOf, so a null key becomes the string "null".
     */
    public static void logStringEvent(CharSequence bundleKey, String value) {
        logStringEvent(String.valueOf(bundleKey), value);
    }

    /**
     * Here the first argument is the event name and the second goes under the fixed EventName key.
     */
    public static void logNamedEvent(String type, String eventName) {
        if (isEnabled()) {
            Bundle bundle = new Bundle();
            bundle.putString("EventName", eventName);
            analytics.logEvent(type, bundle);
        }
    }

    public static void logIntEvent(String eventName, String bundleKey, int value) {
        if (isEnabled()) {
            Bundle bundle = new Bundle();
            bundle.putInt(bundleKey, value);
            analytics.logEvent(eventName, bundle);
        }
    }

    public static void logKeyValueEvent(String eventName, String key, String value) {
        if (isEnabled()) {
            Bundle bundle = new Bundle();
            bundle.putString(key, value);
            analytics.logEvent(eventName, bundle);
        }
    }

    public static void logDeviceEvent(String eventName, String os, String model) {
        if (isEnabled()) {
            Bundle bundle = new Bundle();
            bundle.putString("系统版本", os);
            bundle.putString("型号", model);
            analytics.logEvent(eventName, bundle);
        }
    }

    /**
     * With a user logged in, sets a prefixed user id and the mobile property; the userCode
     * property, written only when site info also exists, joins the user's serviceSiteCode and the
     * site's name with " - ". With no user, a fixed placeholder id is set instead.
     */
    public static void setUserProperties() {
        if (!isEnabled()) {
            return;
        }
        UserInfo userInfo = AccountUtil.getInstance().getUserInfo();
        SiteInfo siteInfo = AccountUtil.getInstance().getSiteInfo();
        if (userInfo != null) {
            analytics.setUserId("userId：" + userInfo.userId);
            if (siteInfo != null) {
                analytics.setUserProperty("userCode", userInfo.serviceSiteCode + " - " + AccountUtil.getInstance().getSiteInfo().serviceSiteName);
            }
            analytics.setUserProperty("mobile", userInfo.mobile);
        } else {
            analytics.setUserId("用户登录过期");
        }
    }

    public static void logSupportEvent(String eventName, String os, String model, boolean support) {
        if (isEnabled()) {
            Bundle bundle = new Bundle();
            bundle.putString("系统版本", os);
            bundle.putString("型号", model);
            // The boolean is stored as the string "true" or "false", not as a boolean parameter.
            bundle.putString("isSupportChinese", String.valueOf(support));
            analytics.logEvent(eventName, bundle);
        }
    }

    public static void logSpeechEvent(String eventName, String identity, String eventDetail) {
        if (isEnabled()) {
            Bundle bundle = new Bundle();
            bundle.putString("speechSituation", identity);
            bundle.putString("situationDetail", eventDetail);
            analytics.logEvent(eventName, bundle);
        }
    }

    /**
     * 默认开启
     *
     * @return true
     */
    private static boolean isEnabled() {
        return true;
    }
}
