package com.taldano.android.starfast.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Function:判断服务是否在运行
 */
public class ServiceRunningUtil {

    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, String serviceClassName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(serviceClassName)) return true;
        }
        return false;
    }
}
