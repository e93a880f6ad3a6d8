/*
 * Parses JSON into the given Type with a new Gson instance and returns null instead of throwing
 * when parsing fails.
 */
package com.selmerex.android.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtils {

    public static <T> T fromJson2(String json, Type typeOfT) {
        Gson gson = new Gson();
        T object = null;
        try {
            object = gson.<T>fromJson(json, typeOfT);
        } catch (Exception e) {
            return null;
        }
        return object;
    }
}
