package com.taldano.android.starfast.util.system;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.taldano.android.starfast.base.AppContext;

/**
 * Function:打开系统设置中本应用的页面，让用户允许开机/后台自启动
 */
public class SystemSettingUtil {

    public static void openAutoStartSetting() {
        Context context = AppContext.getContext2();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
