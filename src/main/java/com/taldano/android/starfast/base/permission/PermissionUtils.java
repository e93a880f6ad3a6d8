package com.taldano.android.starfast.base.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Function:运行时权限检查与申请
 */
public class PermissionUtils {

    public static boolean hasPermissions(Context context, String... permissions) {
        if (context == null) return false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the system for the permissions; the answer comes to host's onRequestPermissionsResult.
     * host is an Activity or a Fragment.
     */
    public static void requestPermissions(Object host, int requestCode, String... permissions) {
        if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(permissions, requestCode);
        } else if (host instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) host, permissions, requestCode);
        }
    }

    /**
     * As requestPermissions; when onlyMissing is true only the permissions not yet granted are asked for.
     */
    public static void requestPermissions(Object host, int requestCode, boolean onlyMissing, String... permissions) {
        if (onlyMissing) {
            Context context = host instanceof Fragment ? ((Fragment) host).getContext() : (Context) host;
            java.util.List<String> missing = new java.util.ArrayList<>();
            for (String permission : permissions) {
                if (!hasPermissions(context, permission)) missing.add(permission);
            }
            permissions = missing.toArray(new String[0]);
            if (permissions.length == 0) return;
        }
        requestPermissions(host, requestCode, permissions);
    }

    /**
     * True when all are granted; otherwise asks for them and returns false.
     */
    public static boolean checkPermissions(Activity activity, int requestCode, String... permissions) {
        if (hasPermissions(activity, permissions)) return true;
        requestPermissions(activity, requestCode, permissions);
        return false;
    }

    public static boolean isAllGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) return false;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }
}
