/* Stand-in for the bslog log-upload SDK (obfuscated, served by no registry): keeps the records it is handed in memory instead of sending them to the log service. */
package com.ixvoro.android.bslog.core;

import java.util.LinkedHashMap;
import java.util.Map;

/** One log record: store name, user and string fields. */
public class LogModel {
    public String logStore;
    public String userId;
    public final Map<String, String> fields = new LinkedHashMap<>();

    public void putContent(String key, String value) {
        fields.put(key, value);
    }
}
