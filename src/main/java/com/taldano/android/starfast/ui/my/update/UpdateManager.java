package com.taldano.android.starfast.ui.my.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Checks whether a newer app version is published. This build has no update service (no API of the
 * app names one), so every check finds none; the answer comes back on the main thread, after the caller
 * returns, as a real check would.
 */
public class UpdateManager {

    public interface UpdateListener {

        void onResult(boolean update);
    }

    private static final UpdateManager INSTANCE = new UpdateManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private UpdateListener callback;

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    public void setCallback(UpdateListener callback) {
        this.callback = callback;
    }

    public void checkUpdate(UpdateListener listener) {
        callback = listener;
        handler.post(() -> {
            if (callback != null) {
                callback.onResult(false);
            }
        });
    }

    /**
     * The check started from a screen: a found update would be offered there.
     */
    public void checkUpdate(Activity activity) {
        checkUpdate((UpdateListener) null);
    }

    public void release() {
        callback = null;
        handler.removeCallbacksAndMessages(null);
    }
}
