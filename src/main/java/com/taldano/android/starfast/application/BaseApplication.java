package com.taldano.android.starfast.application;

import android.app.Application;
import android.content.Context;

import com.ixvoro.android.netstate.NetStateManager;
import com.ixvoro.android.route.Router;
import com.ixvoro.android.vicuna.core.Vicuna;
import com.selmerex.android.core.AppSession;
import com.taldano.android.starfast.base.AppContext;

/**
 * The app's start: sets up what the screens expect before the first one runs (the app context and its
 * libraries through AppContext.init2, the network state the uploaders ask, the router and its activity stack, the
 * screen lifecycle driver, the receivers' contact book, the speech engines the scans speak through, set up as the
 * sending module's session sets them up).
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static Vicuna vicuna;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContext.init2(this);
        NetStateManager.init(this);
        Router.init(this);
        registerActivityLifecycleCallbacks(new ScreenLifecycle());
        vicuna = new Vicuna(this);
        AppSession.initSpeech(this);
    }

    /**
     * The captcha check's settings, shown before an SMS code is sent.
     */
    public static com.ixvoro.android.verify.VerifyConfig getVerifyConfig() {
        return new com.ixvoro.android.verify.VerifyConfig(getContext().getPackageName(), "sms");
    }

    public static Context getContext() {
        return instance;
    }
}
