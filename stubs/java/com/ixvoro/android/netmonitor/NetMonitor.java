/* Stand-in for the netmonitor SDK's entry (obfuscated, served by no registry): the SDK watches the app's
 * HTTP traffic on a device; here it only records that it was started for the application. */
package com.ixvoro.android.netmonitor;

import android.app.Application;

public final class NetMonitor {
    public static volatile Application application;

    private NetMonitor() {
    }

    public static void init(Application app) {
        application = app;
    }
}
