package com.selmerex.android.util;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

public class NotificationSettings {
    /** Opens the system page of this app's notification settings. */
    public static void open(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivityForResult(intent, requestCode);
    }
}
