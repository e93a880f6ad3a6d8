/* Stand-in for the log service SDK (Aliyun SLS, under the project's package name) that no registry serves: keeps what is posted in memory. */
package com.ixvoro.android.aliyun.sls;

public class ClientConfiguration {
    public int connectionTimeout;
    public int socketTimeout;
    public int maxConcurrentRequest;
    public int maxErrorRetry;

    public void setConnectionTimeout(int v) { connectionTimeout = v; }
    public void setSocketTimeout(int v) { socketTimeout = v; }
    public void setMaxConcurrentRequest(int v) { maxConcurrentRequest = v; }
    public void setMaxErrorRetry(int v) { maxErrorRetry = v; }
}
