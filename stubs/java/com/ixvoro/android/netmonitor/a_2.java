/* Stand-in for the netmonitor SDK's entry (obfuscated, served by no registry): the SDK watches the app's
 * HTTP traffic on a device; here it only records that it was started for the application. */
package com.ixvoro.android.netmonitor;

import android.app.Application;

public final class a_2 {
    public static volatile Application application;

    private a_2() {
    }

    public static void a(Application app) {
        application = app;
    }
}
