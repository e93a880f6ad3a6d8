/*
 * Keeps decoded bitmaps in one process-wide LRU cache keyed by URL, with a byte limit of one
 * eighth of the app's memory class. Callers get the lazily created instance, read with getBitmap
 * and store with putBitmap. Once the total bitmap bytes pass the limit, the least recently used
 * entries are evicted.
 */
package com.taldano.android.starfast.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.taldano.android.starfast.application.BaseApplication;

public class BitmapCache {
    private LruCache<String, Bitmap> cache;

    private static BitmapCache instance;

    public static BitmapCache getInstance() {
        if (instance == null) {
            synchronized (BitmapCache.class) {
                if (instance == null) {
                    instance = new BitmapCache();
                }
            }
        }
        return instance;
    }

    private BitmapCache() {
        cache = new LruCache<String, Bitmap>(calculateCacheSize()) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Counts each entry in bytes so it matches the byte-based limit; a 1080x1920
                // ARGB_8888 bitmap counts 4320 * 1920 = 8,294,400.
                return value.getRowBytes() * value.getHeight();
            }

        };
    }

    private int calculateCacheSize() {
        ActivityManager activityManager = (ActivityManager) BaseApplication.getContext().getSystemService(
            Context.ACTIVITY_SERVICE);
        // getMemoryClass 以兆为单位，取分配给 App 内存的八分之一作为缓存大小
        final int MByte = 1024 * 1024;
        // Example: a memory class of 256 gives 268,435,456 bytes, so the cache may hold 33,554,432
        // bytes.
        int maxMemory = activityManager.getMemoryClass() * MByte;
        return maxMemory / 8;
    }

    public  Bitmap getBitmap(String url) {
        return cache.get(url);
    }


    public  void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
