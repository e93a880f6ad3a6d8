package com.ixvoro.android.discovery.app;

import android.content.Context;

import com.taldano.android.starfast.application.BaseApplication;

/**
 * What the discovery library needs from the app it runs in: the application context and the
 * user's current location, which stays empty while the app reports none.
 */
public class DiscoveryApp {
    private static final DiscoveryApp INSTANCE = new DiscoveryApp();

    private String location;

    public static DiscoveryApp getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return BaseApplication.getContext();
    }

    public Context getAppContext() {
        return getContext().getApplicationContext();
    }

    public String getLocation() {
        return location;
    }
}
