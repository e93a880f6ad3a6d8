package com.taldano.android.starfast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.taldano.android.starfast.application.BaseApplication;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.databinding.SplashBinding;
import com.taldano.android.starfast.ui.login.LoginActivity;
import com.taldano.android.starfast.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start: the launcher intent of the manifest opens the splash screen, which (nobody logged in)
 * hands on to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensSplashWhichHandsOverToLoginWhenNobodyIsLoggedIn() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // the screen's layout was set through data binding, with its views bound
        SplashBinding binding = DataBindingUtil.getBinding(((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0));
        assertNotNull(binding);
        assertSame(splash.findViewById(R.id.tvSkip), binding.tvSkip);
        assertSame(splash.findViewById(R.id.ivSplash), binding.ivSplash);
        // the splash fades in for a second before it decides where to go
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("splash started nothing", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("auto_click", true));
        assertNotNull(splash.getPresenter());
    }

    @Test
    public void adKeptWithoutAnImageCountsDownToTheLoginScreen() {
        Application app = RuntimeEnvironment.getApplication();
        SpConfig.getInstance().setSplashData("{\"imgUrls\":[],\"showSecond\":1,\"showTimes\":1}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.tvSkip).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("splash started nothing", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
