package com.taldano.android.starfast.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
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
import com.taldano.android.starfast.ui.login.LoginActivity;
import com.taldano.android.starfast.ui.splash.SplashActivity;
import com.ixvoro.android.route.Router;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.ixvoro.android.zview.camera.CameraView;
import com.ixvoro.android.zview.camera.StandInFrameSource;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.ixvoro.android.zview.provider.ZViewInitProvider;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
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
import standin.server.BaseDataHandler;
import standin.server.StandInServer;

/** The site owner logged in as the app stores it, on a fresh server stand-in, and the steps the screen tests share. */
public abstract class OwnerSessionTestBase {
    protected static final String SITE = "S0001";

    protected StandInServer server;
    protected Application app;
    protected final List<ActivityController<?>> screens = new ArrayList<>();

    protected static void clearStatic(Class<?> type, Object owner, String... names) throws Exception {
        for (String name : names) {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(owner, null);
        }
    }

    @Before
    public void logInTheSiteOwner() throws Exception {
        clearStatic(SpConfig.class, null, "sInstance");
        clearStatic(DaoManager.class, null, "daoSession");
        clearStatic(AccountUtil.class, AccountUtil.getInstance(), "userInfo", "siteInfo");
        clearStatic(LoadingDialog.class, null, "dialog", "messageView");
        server = StandInServer.start();
        System.setProperty("starfast.baseUrl", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(ZViewInitProvider.class); // the camera library, as the manifest starts it
        logIn("13800000000", "123456");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        server.stop();
    }

    /** The login as the app stores it: the server's token of the S0001 owner, his user with the sites the server lists, and his site. */
    protected void logIn(String mobile, String password) throws Exception {
        String key = post("Security/GetRsaPublicKey", "{}").path("publicKey").asText();
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(key))));
        String encrypted = Base64.getEncoder().encodeToString(cipher.doFinal(password.getBytes("UTF-8")));
        JsonNode login = post("Security/UserLogin", new ObjectMapper().writeValueAsString(Map.of("userName", mobile, "password", encrypted)));
        String token = login.path("token").asText();
        UserInfo user = new UserInfo();
        user.mobile = mobile;
        user.userId = login.path("userId").asText();
        user.serviceSiteCode = SITE;
        user.openService = new ArrayList<>();
        for (JsonNode site : login.path("serviceSites")) {
            user.openService.add(new ObjectMapper().treeToValue(site, UserInfo.OpenService.class));
        }
        SiteInfo site = new SiteInfo();
        site.serviceSiteCode = SITE;
        site.serviceProvideCode = "SP001";
        site.serviceSiteName = "星星快收测试驿站";
        AccountUtil.getInstance().setToken(token);
        AccountUtil.getInstance().setUserInfo(user);
        AccountUtil.getInstance().setSiteInfo(site);
    }

    protected JsonNode post(String path, String json) throws Exception {
        HttpResponse<String> response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(server.baseUrl() + path))
                .header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(json)).build(),
                HttpResponse.BodyHandlers.ofString());
        return new ObjectMapper().readTree(response.body()).path("data");
    }

    protected static void waitFor(BooleanSupplier done) {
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

    /** The next screen the app starts (requests naming no screen skipped), which must be of the given class. */
    protected <T extends Activity> T next(Class<T> type) {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = nextScreen()) != null);
        assertEquals(type.getName(), intent[0].getComponent().getClassName());
        return start(type, intent[0]);
    }

    /** Opens the screen of this intent as the app starts it. */
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void toastIs(String expected) {
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the screen of this class as an intent naming it opens it. */
    protected <T extends Activity> T launch(Class<T> type) {
        return start(type, new Intent(app, type));
    }

    /** The next screen started (intents without a screen, such as permission requests, skipped). */
    protected Intent nextScreen() {
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** The main screen as the router opens it, on the tab of this name, tapped as a user taps it. */
    protected com.taldano.android.starfast.ui.main.MainActivity mainTab(String name) {
        Router.build("/main/MainActivity").navigation(app);
        com.taldano.android.starfast.ui.main.MainActivity main = next(com.taldano.android.starfast.ui.main.MainActivity.class);
        ArrayList<View> tab = new ArrayList<>();
        main.findViewById(R.id.navigationBar).findViewsWithText(tab, name, View.FIND_VIEWS_WITH_TEXT);
        ((View) tab.get(0).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The Alipay app on the phone: the activity that opens alipays: links. */
    protected void installAlipay() {
        ComponentName alipay = new ComponentName("com.eg.android.AlipayGphone", "com.eg.android.AlipayGphone.AlipayLogin");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(alipay);
        IntentFilter opens = new IntentFilter(Intent.ACTION_VIEW);
        opens.addCategory(Intent.CATEGORY_DEFAULT);
        opens.addDataScheme("alipays");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(alipay, opens);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The rows of a list, laid out as the screen shows them. */
    protected static int laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getChildCount();
    }

    /** Starts the app from its launcher, logged out, and logs in on the login screen the splash hands over to. */
    protected LoginActivity logInFromTheStart(String account, String password) {
        AccountUtil.getInstance().setToken(null);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION);
        start(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextScreen()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        LoginActivity login = start(LoginActivity.class, next[0]);
        type(login, R.id.etAccount, account);
        type(login, R.id.etPassword, password);
        // the first start asks the agreement
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAgree).performClick();
        login.findViewById(R.id.loginButton).performClick();
        return login;
    }

    /** Taps the view of this id on a screen and starts the screen that opens, which must be of the given class. */
    protected <T extends Activity> T tap(Activity screen, int id, Class<T> type) {
        shadowOf(app).clearNextStartedActivities();
        screen.findViewById(id).performClick();
        return next(type);
    }

    /** A camera frame as big as the preview with the code inside the region the screen analyses. */
    private static Bitmap frame(CameraView camera, String text) throws Exception {
        Field regionField = CameraView.class.getDeclaredField("analysisRegion");
        regionField.setAccessible(true);
        Rect region = (Rect) regionField.get(camera);
        if (region == null) region = new Rect(0, 0, camera.getWidth(), camera.getHeight());
        return frame(camera, region, BarcodeFormat.CODE_128, text);
    }

    /** A camera frame as big as the preview with the code drawn inside this place of it. */
    private static Bitmap frame(CameraView camera, Rect region, BarcodeFormat format, String text) throws Exception {
        BitMatrix matrix = new MultiFormatWriter().encode(text, format, region.width() - 20, Math.min(120, region.height() - 20));
        Bitmap bitmap = Bitmap.createBitmap(camera.getWidth(), camera.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                if (matrix.get(x, y)) bitmap.setPixel(region.left + 10 + x, region.top + 10 + y, Color.BLACK);
            }
        }
        return bitmap;
    }

    public static void showToCamera(Activity screen, String code, BooleanSupplier done) throws Exception {
        showToCamera((CameraView) screen.findViewById(R.id.cameraView), code, done);
    }

    /** Holds the code's barcode before the camera until done. */
    protected static void showToCamera(CameraView camera, String code, BooleanSupplier done) throws Exception {
        hold(camera, frame(camera, code), done);
    }

    /** Holds the code's QR code inside the scan frame (scanLine) the screen draws over its camera until done. */
    public static void showInScanFrame(Activity screen, String code, BooleanSupplier done) throws Exception {
        CameraView camera = screen.findViewById(R.id.cameraView);
        View scanFrame = screen.findViewById(R.id.scanLine);
        int[] c = new int[2], f = new int[2];
        camera.getLocationInWindow(c);
        scanFrame.getLocationInWindow(f);
        Rect place = new Rect(0, 0, scanFrame.getWidth(), scanFrame.getHeight());
        place.offset(f[0] - c[0], f[1] - c[1]);
        hold(camera, frame(camera, place, BarcodeFormat.QR_CODE, code), done);
    }

    private static void hold(CameraView camera, Bitmap picture, BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            StandInFrameSource.deliver(camera, picture, 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(30);
        }
        assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }
}
