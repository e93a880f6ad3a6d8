/*
 * Passes status messages to one registered listener. notifyStatus puts a fixed title before a
 * string resource, splits the result on "_", and hands the first three pieces to the listener.
 * Nothing happens when no listener is set.
 */
package com.selmerex.android.core;

import android.content.Context;

public class LogisticsNotifier {
    private volatile static LogisticsNotifier instance;
    private StatusListener listener;

    public static LogisticsNotifier getInstance() {
        if (instance == null) {
            synchronized (LogisticsNotifier.class) {
                if (instance == null) {
                    instance = new LogisticsNotifier();
                }
            }
        }
        return instance;
    }

    public void setListener(StatusListener obj) {
        this.listener = obj;
    }

    public void notifyStatus(Context context, int meta) {
        // The resource text must split into a message and a non-empty extra. String.split drops
        // trailing empty pieces, so fewer than three pieces makes parts[2] throw.
        String[] parts = ("物流来了_" + context.getResources().getString(meta)).split("_");
        if (listener != null) {
            listener.onStatus(parts[0], parts[1], parts[2]);
        }
    }

    public interface StatusListener {
        void onStatus(String title, String message, String extra);
    }
}
