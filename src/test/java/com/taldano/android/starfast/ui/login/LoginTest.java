package com.taldano.android.starfast.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.base.greendao.helper.CodeRuleDao2;
import com.taldano.android.starfast.base.greendao.helper.ExpressDao;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.ui.main.MainActivity;
import com.taldano.android.starfast.ui.splash.SplashActivity;
import com.taldano.android.starfast.ui.verify.SmsVerifyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.appcompat.app.AlertDialog;

import com.taldano.android.starfast.base.greendao.DaoManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.AccountHandler;
import standin.server.StandInServer;

/**
 * J1/J2: logging in from the login screen the splash hands over to (password through the server's
 * RSA key, site login, the ten sync steps) then the main screen, the next start logging in by itself
 * to the main screen, and the login's
 * error branches (wrong password, untrusted device).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private StandInServer server;
    private Application app;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** The app's singletons outlive a test's application: each test starts from a fresh install. */
    private static void clearStatic(Class<?> type, Object owner, String... names) throws Exception {
        for (String name : names) {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(owner, null);
        }
    }

    @Before
    public void setUp() throws Exception {
        clearStatic(SpConfig.class, null, "sInstance");
        clearStatic(DaoManager.class, null, "daoSession");
        clearStatic(AccountUtil.class, AccountUtil.getInstance(), "userInfo", "siteInfo");
        server = StandInServer.start();
        System.setProperty("starfast.baseUrl", server.baseUrl());
        org.robolectric.shadows.ShadowLog.stream = System.out;
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        server.stop();
    }

    /** The next screen started (intents without a screen, such as permission requests, skipped). */
    private Intent nextScreen() {
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** The splash started on the launcher intent; returns the screen it hands over to. */
    private Intent startSplash() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        screens.add(Robolectric.buildActivity(SplashActivity.class, launch).setup());
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextScreen()) != null);
        return next[0];
    }

    private LoginActivity loginWith(String account, String password) {
        Intent toLogin = startSplash();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, toLogin).setup();
        screens.add(controller);
        LoginActivity login = controller.get();
        ((EditText) login.findViewById(R.id.etAccount)).setText(account);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        ((CheckBox) login.findViewById(R.id.cbAgreement)).setChecked(true);
        login.findViewById(R.id.loginButton).performClick();
        return login;
    }

    /** Runs the main looper (and lets the network threads answer) until done, for at most 60 s of app time. */
    private static void waitFor(BooleanSupplier done) {
        boolean reached = done.getAsBoolean();
        for (int i = 0; i < 300 && !reached; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            reached = done.getAsBoolean();
        }
        assertTrue("timed out", reached);
    }

    private static String message(LoginActivity login) {
        return ((TextView) login.findViewById(R.id.tvMessage)).getText().toString();
    }

    @Test
    public void passwordLoginSyncsTheSiteAndHandsOverToHome() {
        LoginActivity login = loginWith("13800000000", "123456");
        waitFor(() -> message(login).equals("正在进入主页面..."));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextScreen()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());

        assertTrue(AccountUtil.getInstance().isLogin());
        assertEquals("S0001", AccountUtil.getInstance().getUserInfo().serviceSiteCode);
        // the sync stored the site's express companies in the local database
        List<Express> expresses = ExpressDao.queryAll();
        assertEquals(5, expresses.size());
        assertEquals("圆通速递", ExpressDao.findByCode("YTO").expressName);
        // the pickup-code rules under the app's keys, the problem types with their codes
        assertTrue(CodeRuleDao2.getByKey("ruleAutoIncrease").isSelect);
        assertEquals("P01", SpConfig.getInstance().getRejectList().get(0).problemCode);
        assertEquals(21, SpConfig.getInstance().getAppVersionCode());
    }

    @Test
    public void nextStartLogsInToTheSiteByItself() {
        LoginActivity login = loginWith("13800000000", "123456");
        waitFor(() -> message(login).equals("正在进入主页面..."));
        shadowOf(app).clearNextStartedActivities();
        AccountHandler accounts = server.accounts();
        int siteLogins = accounts.siteLogins;

        // second start: no login screen, the splash logs in to the stored site and syncs again
        screens.add(Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup());
        waitFor(() -> accounts.siteLogins == siteLogins + 1);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextScreen()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = loginWith("13800000000", "654321");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountUtil.getInstance().isLogin());
        assertTrue(login.findViewById(R.id.loginButton).isEnabled());
    }

    @Test
    public void untrustedDeviceIsVerifiedBySmsThenLogsIn() {
        AccountHandler.User user = server.accounts().addUser("13900000000", "abc123", "S0001");
        user.devices.add("another-phone");
        LoginActivity login = loginWith("13900000000", "abc123");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent toVerify = nextScreen();
        assertEquals(SmsVerifyActivity.class.getName(), toVerify.getComponent().getClassName());
        assertEquals("validateDevice", toVerify.getStringExtra("VERIFY_SMS_TYPE"));

        ActivityController<SmsVerifyActivity> verifyController = Robolectric.buildActivity(SmsVerifyActivity.class, toVerify).setup();
        screens.add(verifyController);
        SmsVerifyActivity verify = verifyController.get();
        assertEquals("13900000000", ((EditText) verify.findViewById(R.id.et_mobile)).getText().toString());
        verify.findViewById(R.id.btn_send_code).performClick();
        waitFor(() -> server.accounts().lastCaptcha("13900000000") != null);
        ((EditText) verify.findViewById(R.id.et_code)).setText(server.accounts().lastCaptcha("13900000000"));
        verify.findViewById(R.id.btn_submit).performClick();
        waitFor(verify::isFinishing);
        assertEquals(2, user.devices.size());

        login.findViewById(R.id.loginButton).performClick();
        waitFor(() -> message(login).equals("正在进入主页面..."));
        assertTrue(AccountUtil.getInstance().isLogin());
    }
}
