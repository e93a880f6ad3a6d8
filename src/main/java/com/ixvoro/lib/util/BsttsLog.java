package com.ixvoro.lib.util;

import android.util.Log;

/**
 * Logging of the speech library: debug lines only while Settings.logEnabled is on; errors are
 * always logged and counted for the day.
 */
public final class BsttsLog {

    private static final String TAG = "bstts";

    private BsttsLog() {
    }

    public static void debug(String message) {
        if (Settings.logEnabled) {
            Log.d(TAG, message);
        }
    }

    public static void error(String message) {
        Log.e(TAG, message);
        Statistics2.recordFailure();
    }
}
