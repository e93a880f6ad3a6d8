// Stand-in for the Baidu speech SDK (com.baidu.speech.utils.LogUtil), written from its callers: logs a failure.
package com.baidu.speech.utils;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void e(Throwable error) {
        Log.e("BaiduSpeech", String.valueOf(error), error);
    }
}
