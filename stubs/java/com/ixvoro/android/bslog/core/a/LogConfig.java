/* Stand-in for the bslog log-upload SDK (obfuscated, served by no registry): keeps the records it is handed in memory instead of sending them to the log service. */
package com.ixvoro.android.bslog.core.a;

/** The log client's settings: token server, service, site and account. */
public class LogConfig {
    public final String serverUrl;
    public final String serviceName;
    public final String siteCode;
    public final String account;

    public LogConfig(String serverUrl, String serviceName, String siteCode, String account) {
        this.serverUrl = serverUrl;
        this.serviceName = serviceName;
        this.siteCode = siteCode;
        this.account = account;
    }
}
