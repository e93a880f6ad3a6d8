package com.taldano.android.starfast.base.permission;

import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Function:JSON序列化(Jackson)。解析失败返回null，序列化失败返回空串
 */
public class JsonUtils {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static String toJson(Object object) {
        if (object == null) return "";
        try {
            return MAPPER.writeValueAsString(object);
        } catch (Exception e) {
            Log.e("JsonUtils", "toJson error", e);
            return "";
        }
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            return MAPPER.readValue(json, clazz);
        } catch (Exception e) {
            Log.e("JsonUtils", "fromJson error", e);
            return null;
        }
    }

    public static <T> T fromJson(String json, TypeReference<T> type) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            return MAPPER.readValue(json, type);
        } catch (Exception e) {
            Log.e("JsonUtils", "fromJson error", e);
            return null;
        }
    }

    public static <T> T fromJson(String json, JavaType type) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            return MAPPER.readValue(json, type);
        } catch (Exception e) {
            Log.e("JsonUtils", "fromJson error", e);
            return null;
        }
    }
}
