/*
 * Reports whether the app may post notifications, choosing the check by API level. From API 24 it
 * asks NotificationManagerCompat. On API 19 to 23 it reads AppOpsManager's OP_POST_NOTIFICATION
 * field and calls checkOpNoThrow, both looked up by reflection. Below 19, and whenever the
 * reflective lookup or call throws, it returns true.
 */
package com.selmerex.android.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NotificationUtils {

    /**
     * Overwritten on every call with the caller's application context.
     */
    private static Context appContext;

    //get开关状态
    public static boolean isNotificationEnabled(Context context) {
        // The application context is stored, not the caller's context, so the static field never
        // holds an Activity.
        appContext = context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= 24) {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(appContext);
            boolean isOpened = notificationManagerCompat.areNotificationsEnabled();
            return isOpened;
        }
        if (Build.VERSION.SDK_INT >= 19) {
            AppOpsManager mAppOps =
                    (AppOpsManager) appContext.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = appContext.getApplicationInfo();
            String pkg = appContext.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            Class appOpsClass = null;
            try {
                // Both the method and the field are found by name; an absent member throws and
                // falls into the catches below, which return true.
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod(
                        "checkOpNoThrow",
                        Integer.TYPE,
                        Integer.TYPE,
                        String.class
                );
                Field opPostNotificationValue =
                        appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

                // OP_POST_NOTIFICATION is a static field, so the argument passed to get is
                // ignored.
                int value = (Integer) opPostNotificationValue.get(Integer.class);
                Object invoke = checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg);
                // Only MODE_ALLOWED counts as enabled; any other mode returns false.
                return ((int) invoke) == AppOpsManager.MODE_ALLOWED;
            } catch (ClassNotFoundException e) {
                // Each reflection failure is treated as enabled, the same answer as below API 19.
                return true;
            } catch (NoSuchMethodException e) {
                return true;
            } catch (NoSuchFieldException e) {
                return true;
            } catch (InvocationTargetException e) {
                return true;
            } catch (IllegalAccessException e) {
                return true;
            } catch (RuntimeException e) {
                return true;
            }
        } else {
            return true;
        }
    }
}
