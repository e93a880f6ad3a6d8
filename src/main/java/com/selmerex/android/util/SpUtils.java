/*
 * Reads and writes strings in a single private preferences file named SHARED_DATA.
 */
package com.selmerex.android.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("SHARED_DATA", Context.MODE_PRIVATE);
    }

    public static void putString2(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background.
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static String getString3(Context context, String key) {
        // Returns null when the key was never stored.
        return getPrefs(context).getString(key, null);
    }

    public static String getStringOrDefault(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

}
