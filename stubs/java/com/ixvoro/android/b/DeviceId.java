/* Stand-in for an obfuscated device-id SDK entry (served by no registry): hands back an id for this install,
 * made once and kept in the app's preferences. */
package com.ixvoro.android.b;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class DeviceId {

    public interface Callback {
        void onDeviceId(String id);
    }

    private DeviceId() {
    }

    public static void get(Context context, Callback callback) {
        SharedPreferences prefs = context.getSharedPreferences("com.ixvoro.android.b", Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).apply();
        }
        if (callback != null) {
            callback.onDeviceId(id);
        }
    }
}
