// Stand-in for the device identity SDK (com.device.identity.util.AppResources), written from its caller
// (MainPresenter): a stable id of this device, the system's ANDROID_ID, or else an id made once and kept in the
// app's preferences.
package com.device.identity.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public final class AppResources {

    private AppResources() {
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences preferences = context.getSharedPreferences("device_identity_standin", Context.MODE_PRIVATE);
        id = preferences.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
