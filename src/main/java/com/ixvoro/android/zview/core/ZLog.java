package com.ixvoro.android.zview.core;

import android.util.Log;

import com.ixvoro.android.zview.core.log.ZLogCore;

/**
 * Logging front of the zview module: every call goes through {@link ZLogCore}, which filters
 * logcat by level and forwards warnings and errors to the log analysis sinks.
 */
public final class ZLog {

    private ZLog() {
    }

    public static void v(String tag, String message) {
        ZLogCore.getInstance().log(Log.VERBOSE, tag, message);
    }

    public static void d(String tag, String message) {
        ZLogCore.getInstance().log(Log.DEBUG, tag, message);
    }

    public static void i(String tag, String message) {
        ZLogCore.getInstance().log(Log.INFO, tag, message);
    }

    public static void w(String tag, String message) {
        ZLogCore.getInstance().log(Log.WARN, tag, message);
    }

    public static void w(String tag, String message, Throwable throwable) {
        ZLogCore.getInstance().log(Log.WARN, tag, message, throwable);
    }

    public static void e(String tag, String message) {
        ZLogCore.getInstance().log(Log.ERROR, tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        ZLogCore.getInstance().log(Log.ERROR, tag, message, throwable);
    }
}
