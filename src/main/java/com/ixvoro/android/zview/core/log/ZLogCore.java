/*
 * A process-wide logger. It prints to logcat at or above a configurable threshold. Separately, it
 * sends every entry at WARN or above to the built-in remote analysis and to an optional custom
 * analysis, whatever the threshold. The single instance is created on first use through a holder
 * class, and its constructor initializes the built-in analysis with the application context.
 */
package com.ixvoro.android.zview.core.log;

import android.util.Log;

import com.ixvoro.android.zview.ZViewApp;

public final class ZLogCore {

    /**
     * The JVM initializes the holder only on the first getInstance call. That creation is
     * thread-safe without explicit locking.
     */
    public static class Holder {
        public static final ZLogCore SINGLETON = new ZLogCore();
    }

    public static ZLogCore getInstance() {
        return ZLogCore.Holder.SINGLETON;
    }

    private int logLevel = Log.WARN;

    private LogAnalysis customAnalysis = null;
    private final LogAnalysis defaultAnalysis = new SlsLogAnalysis();

    private ZLogCore() {
        defaultAnalysis.init(ZViewApp.getInstance().getApplicationContext());
    }

    public void log(int level, String tag, String message) {
        // The threshold only controls printing. For example, after setLogLevel(Log.ERROR), a WARN
        // entry is not printed but is still reported.
        if (this.logLevel <= level) {
            Log.println(level, tag, message);
        }
        // Log.WARN, ERROR and ASSERT are 5, 6 and 7, so only those three levels are reported.
        if (level >= Log.WARN) {
            defaultAnalysis.logMessage(message);
            notifyCustomAnalysis(message, null);
        }
    }

    public void log(int level, String tag, String message, Throwable throwable) {
        if (this.logLevel <= level) {
            Log.println(level, tag, message + "\n" + Log.getStackTraceString(throwable));
        }
        if (level >= Log.WARN) {
            defaultAnalysis.logException(message, throwable);
            notifyCustomAnalysis(message, throwable);
        }
    }

    public void setCustomLogAnalysis(LogAnalysis customAnalysis) {
        this.customAnalysis = customAnalysis;
    }
    public void setLogLevel(int logLevel) {
        // Any value outside the six Log priority constants, such as 0 or 8, resets the threshold
        // to WARN.
        switch (logLevel) {
            case Log.VERBOSE:
            case Log.DEBUG:
            case Log.INFO:
            case Log.WARN:
            case Log.ERROR:
            case Log.ASSERT:
                this.logLevel = logLevel;
                break;
            default:
                // 默认的
                this.logLevel = Log.WARN;
        }
    }

    /**
     * The field is read once into a local so a concurrent setCustomLogAnalysis cannot null it
     * between the check and the call. Exceptions from the custom handler are caught so they never
     * reach the code that logged.
     */
    private void notifyCustomAnalysis(String message, Throwable throwable) {
        LogAnalysis logAnalysis = this.customAnalysis;
        if (logAnalysis != null) {
            try {
                if (throwable == null) {
                    logAnalysis.logMessage(message);
                } else {
                    logAnalysis.logException(message, throwable);
                }
            } catch (Exception e) {
                Log.e("ZView", "custom log error", e);
            }
        }
    }

}
