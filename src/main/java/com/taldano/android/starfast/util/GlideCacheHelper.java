package com.taldano.android.starfast.util;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

/**
 * Function:清除Glide图片缓存(内存与磁盘)
 */
public class GlideCacheHelper {

    private static final GlideCacheHelper INSTANCE = new GlideCacheHelper();

    public static GlideCacheHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Clears the memory cache now (on the main thread) and the disk cache on a background thread.
     */
    public void clearCache(Context context) {
        Glide glide = Glide.get(context.getApplicationContext());
        if (Looper.myLooper() == Looper.getMainLooper()) {
            glide.clearMemory();
            new Thread(glide::clearDiskCache, "glide-clear").start();
        } else {
            glide.clearDiskCache();
        }
    }
}
