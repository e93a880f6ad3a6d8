/* Stand-in for the log service SDK (Aliyun SLS, under the project's package name) that no registry serves: keeps what is posted in memory. */
package com.ixvoro.android.aliyun.sls.model;

import java.util.ArrayList;
import java.util.List;

public class LogGroup {
    public final String topic;
    public final String source;
    public final List<Log> logs = new ArrayList<>();

    public LogGroup(String topic, String source) {
        this.topic = topic;
        this.source = source;
    }

    public void PutLog(Log log) {
        logs.add(log);
    }

    public void putLog(Log log) {
        logs.add(log);
    }
}
