/*
 * Process-wide static state for the app: a debug flag, channel code, auth token and application
 * context. init2 must run first, since getContext2 and anything that reads the context, such as
 * the Firebase and upload helpers, fail until it has.
 */
package com.taldano.android.starfast.base;

import android.app.Application;
import android.content.Context;

import com.ixvoro.android.bslog.core.a.LogConfig;
import com.taldano.android.starfast.base.log.BiReporter;

import java.util.Objects;

/**
 * Function:应用上下文
 */
public class AppContext {

    /**
     * Read once by BiReporter's static initializers, so it must be set before that class loads.
     */
    public static volatile boolean debugEnabled = true;

    private static LogConfig biConfig;

    public static String channelCode;

    public static String token;

    public static void setDebug(boolean debugEnabled) {
        AppContext.debugEnabled = debugEnabled;
    }

    public static void setChannelCode(String channelCode) {
        AppContext.channelCode = channelCode;
    }

    public static void setToken(String token) {
        AppContext.token = token;
    }

    private static Context context;

    /**
     * The context is cast to Application, so it must be the application context.
     */
    public static void init2(Context context) {
        AppContext.context = context;
        com.ixvoro.android.b.DeviceId.get(context, AppContext::onStringCallback);
        com.ixvoro.android.netmonitor.NetMonitor.init((Application) context);
        com.a.a.a.a_2.b(context);
    }

    private static void onStringCallback(String s) {

    }

    public static void initBiReporter() {
        BiReporter.init(AppContext.context, biConfig);
    }

    public static Context getContext2() {
        return Objects.requireNonNull(context, "not invoke init(Context c) before getContext() ");
    }
}
