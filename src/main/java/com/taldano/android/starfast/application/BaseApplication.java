package com.taldano.android.starfast.application;

import android.app.Application;
import android.content.Context;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.base.AppContext;

/**
 * The app's start: sets up what the screens expect before the first one runs (the app context and its
 * libraries through AppContext.init2, the router and its activity stack, the screen lifecycle driver).
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContext.init2(this);
        Router.init(this);
        registerActivityLifecycleCallbacks(new ScreenLifecycle());
    }

    public static Context getContext() {
        return instance;
    }
}
