package com.taldano.android.starfast.ui.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.DaoManager;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.ui.login.LoginActivity;
import com.taldano.android.starfast.ui.login.bind.BindAccountActivity;
import com.taldano.android.starfast.ui.main.MainActivity;
import com.taldano.android.starfast.ui.register.password.PwdSettingActivity;
import com.taldano.android.starfast.ui.servicesite.SiteRegisterSuccessActivity;
import com.taldano.android.starfast.ui.OwnerSessionTestBase;
import com.taldano.android.starfast.ui.servicesite.laiqu.RegisterLaiquActivity;
import com.taldano.android.starfast.ui.servicesite.scanregister.ScanRegisterActivity;
import com.taldano.android.starfast.ui.servicesite.twinkle.BindTwinkleActivity;
import com.ixvoro.android.route.Router;
import com.ixvoro.android.zview.provider.ZViewInitProvider;
import com.taldano.android.starfast.ui.splash.SplashActivity;
import com.taldano.android.starfast.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.AccountHandler;
import standin.server.SiteHandler;
import standin.server.StandInServer;

/**
 * Registration from the login screen: a new phone checked by SMS code, its password set, then the
 * login that finds no site and registers one, by its form or by a scanned registration code, or binds a partner
 * provider's account; a WeChat user bound to an account logs in; a wrong SMS code is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private static final String PHONE = "13700000000";

    private StandInServer server;
    private Application app;
    private final List<ActivityController<?>> screens = new ArrayList<>();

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

    private Intent nextScreen() {
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    private Intent waitForScreen(Class<?> type) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextScreen()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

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

    /** From the splash to the login screen. */
    private LoginActivity loginScreen() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        screens.add(Robolectric.buildActivity(SplashActivity.class, launch).setup());
        return open(LoginActivity.class, waitForScreen(LoginActivity.class));
    }

    /** An account with no site logs in: the login opens the site registration. */
    private RegisterLaiquActivity logInWithNoSite(LoginActivity login, String password) {
        ((EditText) login.findViewById(R.id.etAccount)).setText(PHONE);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        ((CheckBox) login.findViewById(R.id.cbAgreement)).setChecked(true);
        login.findViewById(R.id.loginButton).performClick();
        return open(RegisterLaiquActivity.class, waitForScreen(RegisterLaiquActivity.class));
    }

    /** From the login screen's register entry: the phone register screen. */
    private PhoneRegisterActivity registerEntry(LoginActivity[] login) {
        login[0] = loginScreen();
        login[0].findViewById(R.id.registerButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent toRegister = waitForScreen(PhoneRegisterActivity.class);
        PhoneRegisterActivity register = open(PhoneRegisterActivity.class, toRegister);
        assertEquals("手机号注册", ((TextView) register.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) register.findViewById(R.id.et_mobile)).setText(PHONE);
        register.findViewById(R.id.btn_send_code).performClick();
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        return register;
    }

    @Test
    public void newPhoneWithPasswordLogsInAndRegistersItsSite() {
        LoginActivity[] login = new LoginActivity[1];
        PhoneRegisterActivity register = registerEntry(login);
        ((EditText) register.findViewById(R.id.et_code)).setText(server.accounts().lastCaptcha(PHONE));
        register.findViewById(R.id.btn_submit).performClick();
        PwdSettingActivity pwd = open(PwdSettingActivity.class, waitForScreen(PwdSettingActivity.class));
        ((EditText) pwd.findViewById(R.id.et_password)).setText("pass123");
        ((EditText) pwd.findViewById(R.id.et_password_again)).setText("pass123");
        pwd.findViewById(R.id.btn_submit).performClick();
        waitFor(pwd::isFinishing);
        AccountHandler.User user = server.accounts().users.get(PHONE);
        assertEquals("pass123", user.password);

        RegisterLaiquActivity site = logInWithNoSite(login[0], "pass123");
        ((EditText) site.findViewById(R.id.etSiteName)).setText("新开快递驿站");
        ((EditText) site.findViewById(R.id.etPhone)).setText("13700000001");
        ((EditText) site.findViewById(R.id.etAddress)).setText("文三路2号");
        site.findViewById(R.id.btnRegister).performClick();
        SiteRegisterSuccessActivity success = open(SiteRegisterSuccessActivity.class, waitForScreen(SiteRegisterSuccessActivity.class));
        assertEquals("新开快递驿站", ((TextView) success.findViewById(R.id.tvSiteName)).getText().toString());
        assertEquals(1, user.siteCodes.size());
        assertEquals("新开快递驿站", server.accounts().sites.get(user.siteCodes.get(0)).get("serviceSiteName"));
    }

    @Test
    public void siteRegisteredByItsScannedCode() throws Exception {
        server.accounts().addUser(PHONE, "pass123");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Robolectric.setupContentProvider(ZViewInitProvider.class);
        RegisterLaiquActivity site = logInWithNoSite(loginScreen(), "pass123");
        // a code that is no registration code closes the scan with no result
        site.findViewById(R.id.btnScan).performClick();
        ScanRegisterActivity wrong = open(ScanRegisterActivity.class, waitForScreen(ScanRegisterActivity.class));
        OwnerSessionTestBase.showToCamera(wrong, "KDJL0001", wrong::isFinishing);
        assertEquals("无效的注册码！", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(wrong).getResultCode());
        site.findViewById(R.id.btnScan).performClick();
        Intent toScan = waitForScreen(ScanRegisterActivity.class);
        ScanRegisterActivity scan = open(ScanRegisterActivity.class, toScan);
        OwnerSessionTestBase.showToCamera(scan, "LQLICENSEKEY0001", scan::isFinishing);
        shadowOf(site).receiveResult(toScan, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        SiteRegisterSuccessActivity success = open(SiteRegisterSuccessActivity.class, waitForScreen(SiteRegisterSuccessActivity.class));
        List<String> sites = server.accounts().users.get(PHONE).siteCodes;
        assertEquals(1, sites.size());
        assertEquals(server.accounts().sites.get(sites.get(0)).get("serviceSiteName"),
                ((TextView) success.findViewById(R.id.tvSiteName)).getText().toString());
    }

    @Test
    public void partnerAccountBoundBringsItsSite() {
        server.accounts().addUser(PHONE, "pass123");
        logInWithNoSite(loginScreen(), "pass123");
        Router.build("/site/twinkle/BindTwinkleActivity").navigate();
        BindTwinkleActivity bind = open(BindTwinkleActivity.class, waitForScreen(BindTwinkleActivity.class));
        ((EditText) bind.findViewById(R.id.etUserName)).setText("twinkle01");
        ((EditText) bind.findViewById(R.id.etPassword)).setText("pw0001");
        bind.findViewById(R.id.btnBind).performClick();
        assertEquals("请输入服务商编码", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.etProviderCode)).setText("SP002");
        bind.findViewById(R.id.btnBind).performClick();
        waitForScreen(LoginActivity.class);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        List<String> sites = server.accounts().users.get(PHONE).siteCodes;
        assertEquals(List.of(server.handler(SiteHandler.class).boundAccounts.get("SP002/twinkle01")), sites);
        assertEquals("SP002", server.accounts().sites.get(sites.get(0)).get("serviceProvideCode"));
    }

    @Test
    public void wechatBoundToAnAccountLogsIn() {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.wechatTab).performClick();
        ((CheckBox) login.findViewById(R.id.cbAgreement)).setChecked(true);
        login.findViewById(R.id.loginButton).performClick();
        // WeChat answers with the user's auth code
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.code = "wx-code-1";
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(answer);
        Intent toBind = waitForScreen(BindAccountActivity.class);
        BindAccountActivity bind = open(BindAccountActivity.class, toBind);
        ((EditText) bind.findViewById(R.id.etUserName)).setText("13800000000");
        ((EditText) bind.findViewById(R.id.etPassword)).setText("123456");
        bind.findViewById(R.id.btnBind).performClick();
        waitFor(bind::isFinishing);
        assertEquals("13800000000", server.accounts().wechatUsers.get("wx-code-1"));
        shadowOf(login).receiveResult(toBind, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        waitForScreen(MainActivity.class);
        assertEquals("S0001", AccountUtil.getInstance().getUserInfo().serviceSiteCode);
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        PhoneRegisterActivity register = registerEntry(new LoginActivity[1]);
        String wrong = server.accounts().lastCaptcha(PHONE).equals("000000") ? "111111" : "000000";
        ((EditText) register.findViewById(R.id.et_code)).setText(wrong);
        register.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertNull(nextScreen());
        assertTrue(!register.isFinishing());
        assertNull(server.accounts().users.get(PHONE));
    }
}
