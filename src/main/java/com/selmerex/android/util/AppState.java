package com.selmerex.android.util;

import android.content.Context;

import com.selmerex.android.manager.DeviceUuid;

/**
 * Process state the module needs before its first request: the device id sent in each header.
 */
public class AppState {
    private static Context appContext;
    private static String deviceId;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        DeviceUuid.preload(appContext);
    }

    /** True once init ran, so toasts have a context to show in. */
    public static boolean isReady(Context context) {
        return appContext != null && context != null;
    }

    /** The stored device id; the Android id when storage holds none. */
    public static String getDeviceId() {
        if (deviceId == null) {
            deviceId = DeviceUuid.getUuid();
            if (deviceId == null && appContext != null) {
                deviceId = android.provider.Settings.Secure.getString(appContext.getContentResolver(),
                        android.provider.Settings.Secure.ANDROID_ID);
            }
        }
        return deviceId;
    }
}
