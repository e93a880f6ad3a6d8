/* Stand-in for the log service SDK (Aliyun SLS, under the project's package name) that no registry serves: keeps what is posted in memory. */
package com.ixvoro.android.aliyun.sls.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class Log {
    public final Map<String, String> contents = new LinkedHashMap<>();
    public int time = (int) (System.currentTimeMillis() / 1000L);

    public void PutContent(String key, String value) {
        contents.put(key, value);
    }

    public void PutTime(int time) {
        this.time = time;
    }
}
