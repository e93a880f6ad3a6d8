/*
 * Debug-only wrappers over android.util.Log that format the message with String.format when
 * arguments are given and write nothing when AppContext.debugEnabled is false.
 */
package com.taldano.android.starfast.base.log;

import android.util.Log;

import com.taldano.android.starfast.base.AppContext;

/**
 * Function:LogUtils
 */
public class Logger {

    public static void info(String tag, String format, Object... args) {
        if (AppContext.debugEnabled) {
            // With no arguments the format is logged verbatim, so a message like "50% done" is
            // never passed through String.format.
            String msg = isNoArgs(args) ? format : String.format(format, args);
            Log.i(tag, msg);
        }
    }

    public static void debug(String tag, String format, Object... args) {
        if (AppContext.debugEnabled) {
            String msg = isNoArgs(args) ? format : String.format(format, args);
            Log.d(tag, msg);
        }
    }

    public static void error(String tag, String format, Object... args) {
        if (AppContext.debugEnabled) {
            String msg = isNoArgs(args) ? format : String.format(format, args);
            Log.e(tag, msg);
        }
    }

    private static boolean isNoArgs(Object[] args) {
        return args == null || args.length == 0;
    }

}
