package com.ixvoro.android.discovery.util;

import com.google.gson.Gson;

/** JSON through Gson, which writes an object's own fields (transient ones left out). */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
