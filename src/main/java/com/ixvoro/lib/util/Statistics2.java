package com.ixvoro.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvoro.lib.model.SynthesisRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Day counters of speech use, kept in the preferences file "bstts_statistics" under keys
 * "yyyy-MM-dd.name".
 */
public final class Statistics2 {

    private static SharedPreferences preferences;

    private Statistics2() {
    }

    public static void init(Context context) {
        preferences = context.getSharedPreferences("bstts_statistics", Context.MODE_PRIVATE);
    }

    public static void recordSpeakLength(int length) {
        add("use", 1);
        add("speakLength", length);
    }

    public static void recordSynthesizeStart() {
        add("synthesize", 1);
    }

    public static void recordSynthesizeLength(int length) {
        add("synthesizeLength", length);
    }

    static void recordCacheHit() {
        add("cache", 1);
    }

    static void recordFailure() {
        add("fail", 1);
    }

    public static SynthesisRecord queryByDate(Date date) {
        SynthesisRecord record = new SynthesisRecord();
        if (preferences == null) {
            return record;
        }
        String day = day(date);
        record.useCount = (int) preferences.getLong(day + ".use", 0);
        record.cacheCount = (int) preferences.getLong(day + ".cache", 0);
        record.successCount = (int) preferences.getLong(day + ".synthesize", 0);
        record.failCount = (int) preferences.getLong(day + ".fail", 0);
        record.speakLength = preferences.getLong(day + ".speakLength", 0);
        record.synthesizeLength = preferences.getLong(day + ".synthesizeLength", 0);
        return record;
    }

    private static synchronized void add(String name, long value) {
        if (preferences == null) {
            return;
        }
        String key = day(new Date()) + "." + name;
        preferences.edit().putLong(key, preferences.getLong(key, 0) + value).apply();
    }

    private static String day(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
    }
}
