package com.taldano.android.starfast.ui.my.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.DaoManager;
import com.taldano.android.starfast.base.model.SiteInfo;
import com.taldano.android.starfast.base.model.UserInfo;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.ui.my.info.site.SiteInfoActivity;
import com.taldano.android.starfast.ui.my.info.site.edit.SiteEditActivity;
import com.taldano.android.starfast.ui.my.info.user.manage.UserAddActivity;
import com.taldano.android.starfast.ui.my.info.user.manage.UserManageActivity;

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
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;

import standin.server.AccountHandler;
import standin.server.SiteHandler;
import standin.server.StandInServer;

/**
 * J22/J23: the site profile edited on SiteEdit is saved on the server and shown again on
 * SiteInfo; a staff member added on UserAdd is listed on UserManage. The "my" tab opens these
 * screens; their route table waits for the other "my" screens, so the screens are opened by their
 * intents here.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteProfileTest {

    private static final String SITE = "S0001";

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
        clearStatic(LoadingDialog.class, null, "dialog", "messageView");
        server = StandInServer.start();
        System.setProperty("starfast.baseUrl", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        logIn("13800000000", "123456");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        server.stop();
    }

    /** The login as the app stores it: the server's token of the S0001 owner, his user and site. */
    private void logIn(String mobile, String password) throws Exception {
        String key = post("Security/GetRsaPublicKey", "{}").path("publicKey").asText();
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(key))));
        String encrypted = Base64.getEncoder().encodeToString(cipher.doFinal(password.getBytes("UTF-8")));
        String token = post("Security/UserLogin", new ObjectMapper().writeValueAsString(Map.of("userName", mobile, "password", encrypted)))
                .path("token").asText();
        UserInfo.OpenService service = new UserInfo.OpenService();
        service.serviceSiteCode = SITE;
        service.isAdmin = 1;
        UserInfo user = new UserInfo();
        user.mobile = mobile;
        user.serviceSiteCode = SITE;
        user.openService = new ArrayList<>();
        user.openService.add(service);
        SiteInfo site = new SiteInfo();
        site.serviceSiteCode = SITE;
        site.serviceProvideCode = "SP001";
        site.serviceSiteName = "星星快收测试驿站";
        AccountUtil.getInstance().setToken(token);
        AccountUtil.getInstance().setUserInfo(user);
        AccountUtil.getInstance().setSiteInfo(site);
    }

    private JsonNode post(String path, String json) throws Exception {
        HttpResponse<String> response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(server.baseUrl() + path))
                .header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(json)).build(),
                HttpResponse.BodyHandlers.ofString());
        return new ObjectMapper().readTree(response.body()).path("data");
    }

    private static void waitFor(BooleanSupplier done) {
        boolean reached = done.getAsBoolean();
        for (int i = 0; i < 200 && !reached; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            reached = done.getAsBoolean();
        }
        assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), reached);
    }

    private <T extends Activity> ActivityController<T> open(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type, new Intent(app, type)).setup();
        screens.add(controller);
        return controller;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void toastIs(String expected) {
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    private Map<String, Object> serverSite() {
        return server.handler(AccountHandler.class).sites.get(SITE);
    }

    @Test
    public void siteProfileEditedIsSavedAndShownOnSiteInfo() {
        SiteEditActivity edit = open(SiteEditActivity.class).get();
        waitFor(() -> "星星快收测试驿站".equals(text(edit, R.id.e)));
        type(edit, R.id.e, "星星快收文三路驿站");
        type(edit, R.id.c, "13812345678");
        edit.findViewById(R.id.a).performClick();

        waitFor(() -> "星星快收文三路驿站".equals(AccountUtil.getInstance().getSiteInfo().serviceSiteName));
        assertEquals("星星快收文三路驿站", serverSite().get("serviceSiteName"));
        assertEquals("13812345678", serverSite().get("phone"));

        SiteInfoActivity info = open(SiteInfoActivity.class).get();
        assertEquals("星星快收文三路驿站", text(info, R.id.tvSiteName));
        assertEquals("13812345678", text(info, R.id.tvPhone));
        assertEquals(SITE, text(info, R.id.tvSiteCode));
    }

    @Test
    public void siteEditRefusesAnEmptyNameAndAnInvalidPhone() {
        SiteEditActivity edit = open(SiteEditActivity.class).get();
        waitFor(() -> "星星快收测试驿站".equals(text(edit, R.id.e)));
        type(edit, R.id.e, "");
        edit.findViewById(R.id.a).performClick();
        toastIs("请输入服务点名称");

        type(edit, R.id.e, "星星快收文三路驿站");
        type(edit, R.id.c, "12");
        edit.findViewById(R.id.a).performClick();
        toastIs("联系电话不合法，请修改");
        assertEquals("星星快收测试驿站", serverSite().get("serviceSiteName"));
    }

    @Test
    public void staffAddedWithoutPhoneIsListedOnUserManage() {
        ActivityController<UserManageActivity> manage = open(UserManageActivity.class);
        waitFor(() -> text(manage.get(), R.id.tvStaffCount).startsWith("员工（0/"));

        UserAddActivity add = open(UserAddActivity.class).get();
        type(add, R.id.etName, "李四");
        add.findViewById(R.id.btnNext).performClick();
        waitFor(() -> add.findViewById(R.id.etPassword) != null);
        type(add, R.id.etPassword, "abc123");
        type(add, R.id.etPasswordConfirm, "abc124");
        add.findViewById(R.id.btnSubmit).performClick();
        toastIs("两次输入的密码不一致");
        assertTrue(server.handler(SiteHandler.class).staff.getOrDefault(SITE, Map.of()).isEmpty());

        type(add, R.id.etPasswordConfirm, "abc123");
        add.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> !server.handler(SiteHandler.class).staff.getOrDefault(SITE, Map.of()).isEmpty());

        manage.pause().resume();
        LinearLayout list = manage.get().findViewById(R.id.staffList);
        waitFor(() -> list.getChildCount() == 1);
        assertTrue(((TextView) list.getChildAt(0)).getText().toString().startsWith("李四"));
        assertFalse(text(manage.get(), R.id.tvStaffCount).startsWith("员工（0/"));
    }
}
