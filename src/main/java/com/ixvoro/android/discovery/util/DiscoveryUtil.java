package com.ixvoro.android.discovery.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixvoro.android.discovery.app.DiscoveryApp;

/** Sort key rules of the contact lists, and the keyboard heights saved per input method. */
public class DiscoveryUtil {
    private static final String PREFS = "discovery";
    private static final String KEY_INPUT_METHOD = "input_method";
    private static final String KEY_KEYBOARD_HEIGHT = "keyboard_height_";

    /** One of the side bar's index letters A to Z. */
    public static boolean isIndexLetter(String letter) {
        return letter != null && letter.length() == 1 && letter.charAt(0) >= 'A' && letter.charAt(0) <= 'Z';
    }

    /** A sort key whose first character is an index letter. */
    public static boolean isLetterStart(String sortKey) {
        return !TextUtils.isEmpty(sortKey) && isIndexLetter(sortKey.substring(0, 1));
    }

    /** A key that files under its first letter; other keys file under "#". */
    public static boolean isValidSortKey(String sortKey) {
        return isLetterStart(sortKey);
    }

    /** The keyboard height saved for an input method, 0 if none. */
    public static int getKeyboardHeight(String inputMethodId) {
        return prefs().getInt(KEY_KEYBOARD_HEIGHT + inputMethodId, 0);
    }

    public static void saveKeyboardHeight(String inputMethodId, int height) {
        prefs().edit().putInt(KEY_KEYBOARD_HEIGHT + inputMethodId, height).apply();
    }

    public static void saveInputMethod(String inputMethodId) {
        prefs().edit().putString(KEY_INPUT_METHOD, inputMethodId).apply();
    }

    private static SharedPreferences prefs() {
        return DiscoveryApp.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
