package com.ixvoro.android.bithive.common;

import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Logging and small HTTP helpers of BitHive.
 */
public final class Logger {

    private static final String TAG = "BitHive";

    private Logger() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void log(String message, Throwable e) {
        Log.w(TAG, message, e);
    }

    public static void log(Throwable e) {
        Log.w(TAG, String.valueOf(e.getMessage()), e);
    }

    /**
     * url with the params appended as an encoded query.
     */
    public static String buildUrl(String url, Map<String, Object> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
        }
        return builder.build().toString();
    }

    public static String readStream(InputStream stream, String charset) throws IOException {
        try {
            return StreamUtils.readString(stream, charset);
        } finally {
            stream.close();
        }
    }
}
