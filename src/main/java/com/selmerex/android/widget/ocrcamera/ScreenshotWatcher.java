package com.selmerex.android.widget.ocrcamera;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * Watches the picture store for new screenshots and reports each one's file path ("" when the
 * newest picture cannot be read).
 */
public class ScreenshotWatcher {

    public interface ScreenshotListener {
        void onScreenshot(String result);
    }

    private static ScreenshotWatcher instance;

    private final Context context;
    private ScreenshotListener listener;
    private boolean started;
    private String lastPath;

    private final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            String path = newestPicture();
            if (path != null && path.equals(lastPath)) {
                return;
            }
            if (path == null || path.toLowerCase().contains("screenshot")) {
                lastPath = path;
                if (listener != null) {
                    listener.onScreenshot(path == null ? "" : path);
                }
            }
        }
    };

    private ScreenshotWatcher(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ScreenshotWatcher getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenshotWatcher(context);
        }
        return instance;
    }

    public void start() {
        if (!started) {
            context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
            started = true;
        }
    }

    public void stop() {
        if (started) {
            context.getContentResolver().unregisterContentObserver(observer);
            started = false;
        }
    }

    public void setListener(ScreenshotListener listener) {
        this.listener = listener;
    }

    private String newestPicture() {
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }
}
