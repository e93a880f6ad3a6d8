/* Stand-in for the log service SDK (Aliyun SLS, under the project's package name) that no registry serves: keeps what is posted in memory. */
package com.ixvoro.android.aliyun.sls.a;

import com.ixvoro.android.aliyun.sls.model.Log;

/** A log record under its shortened name: a(time) sets the time, a(key, value) adds a field. */
public class a extends Log {
    public void a(int time) {
        this.time = time;
    }

    public void a(String key, String value) {
        PutContent(key, value);
    }
}
