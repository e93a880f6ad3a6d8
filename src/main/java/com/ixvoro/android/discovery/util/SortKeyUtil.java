package com.ixvoro.android.discovery.util;

import android.icu.text.Transliterator;
import android.os.Build;
import android.text.TextUtils;

/**
 * Sort keys for names: Chinese characters become their pinyin, and the key is upper case without
 * spaces or tone marks, so "张三" gives "ZHANGSAN" and "anna" gives "ANNA". Other characters
 * (digits, signs) stay as they are. The platform's transliterator comes with Android 10; before
 * it, names are only upper-cased, so Chinese names file under "#".
 */
public class SortKeyUtil {
    private static Transliterator transliterator;

    public static String toSortKey(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        String latin = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? getTransliterator().transliterate(name) : name;
        return latin.replace(" ", "").toUpperCase();
    }

    private static synchronized Transliterator getTransliterator() {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator;
    }
}
