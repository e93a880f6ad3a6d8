package com.taldano.android.starfast.ui.my.accountbind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import androidx.appcompat.app.AlertDialog;

import org.robolectric.shadows.ShadowDialog;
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
import com.taldano.android.starfast.model.response.DispatchAndArrInfoResModel;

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

import standin.server.AgencyHandler;
import standin.server.HomeHandler;
import standin.server.StandInServer;

/**
 * J24: a courier bound to the site for agency dispatch by his employee code and password, then
 * unbound from the binding's details. The screens' route table waits for the other "my" screens,
 * so each screen is opened by the intent its caller builds.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountBindTest {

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

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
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

    private AgencyHandler.Courier boundCourier() {
        return server.handler(HomeHandler.class).dispatchBindStatus == 1 ? server.handler(AgencyHandler.class).bindings.get(SITE) : null;
    }

    @Test
    public void courierBoundByCodeAndPasswordThenUnbound() {
        server.handler(HomeHandler.class).dispatchBindStatus = 0;
        AccountBindActivity bind = open(AccountBindActivity.class, new Intent(app, AccountBindActivity.class));
        bind.findViewById(R.id.btnBind).performClick();
        toastIs("请输入快递员工号");

        type(bind, R.id.etEmployeeCode, "ZT2002");
        type(bind, R.id.etPassword, "000000");
        bind.findViewById(R.id.btnBind).performClick();
        toastIs("快递员密码错误");
        assertEquals(null, boundCourier());

        type(bind, R.id.etPassword, "654321");
        bind.findViewById(R.id.btnBind).performClick();
        waitFor(() -> boundCourier() != null);
        assertEquals("李师傅", boundCourier().employeeName);
        waitFor(bind::isFinishing);

        // the binding's details, as the result screen opens them
        DispatchAndArrInfoResModel info = new DispatchAndArrInfoResModel();
        info.employeeCode = "ZT2002";
        info.employeeName = "李师傅";
        info.siteCode = SITE;
        info.dispatchOrSendManId = boundCourier().dispatchOrSendManId;
        AccountHasBindActivity details = open(AccountHasBindActivity.class,
                new Intent(app, AccountHasBindActivity.class).putExtra("disp_arr_info", info));
        assertEquals("李师傅", text(details, R.id.tvEmployeeName));
        details.findViewById(R.id.btnUnbind).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        toastIs("取消绑定成功");
        assertEquals(null, boundCourier());
        assertTrue(details.isFinishing());
    }
}
