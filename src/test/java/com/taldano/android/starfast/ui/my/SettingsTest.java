package com.taldano.android.starfast.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.DaoManager;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.base.greendao.helper.ExpressDao2;
import com.taldano.android.starfast.base.model.SiteInfo;
import com.taldano.android.starfast.base.model.UserInfo;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.ui.my.accountbind.AccountBindActivity;
import com.taldano.android.starfast.ui.my.help.HelpFunctionActivity;
import com.taldano.android.starfast.ui.my.setting.ExpDredgeSettingActivity;
import com.taldano.android.starfast.ui.my.setting.GuoGuoPushActivity;
import com.taldano.android.starfast.ui.my.setting.SettingActivity;
import com.taldano.android.starfast.ui.my.setting.ShakeControlActivity;
import com.taldano.android.starfast.ui.my.setting.VoiceAnnounceManageActivity;
import com.taldano.android.starfast.ui.my.setting.expmanage.ExpressManageActivity;
import com.taldano.android.starfast.ui.my.setting.shortcut.ShortcutSettingActivity;
import com.taldano.android.starfast.ui.my.setting.shortcut.quickentry.QuickEntryService;
import com.taldano.android.starfast.ui.my.setting.expmanage.add.AddCooExpressActivity;
import com.taldano.android.starfast.ui.my.setting.myphone.ChangeMyPhoneNumberActivity;
import com.taldano.android.starfast.ui.my.setting.myphone.MyPhoneNumberActivity;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;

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
import standin.server.BaseDataHandler;
import standin.server.MyHandler;
import standin.server.StandInServer;

/**
 * J27 settings: each switch or value is saved (SpConfig or the server) and read back when its screen
 * is opened again, with the site owner of S0001 logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private StandInServer server;
    private MyHandler my;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    static void clearStatic(Class<?> type, Object owner, String... names) throws Exception {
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
        my = server.handler(MyHandler.class);
        System.setProperty("starfast.baseUrl", server.baseUrl());
        logIn(server, "13800000000", "123456");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        server.stop();
    }

    /** The login as the app stores it: the server's token of the S0001 owner, his user and site. */
    static void logIn(StandInServer server, String mobile, String password) throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        String key = post(server, "Security/GetRsaPublicKey", "{}").path("publicKey").asText();
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(key))));
        String encrypted = Base64.getEncoder().encodeToString(cipher.doFinal(password.getBytes("UTF-8")));
        String token = post(server, "Security/UserLogin", mapper.writeValueAsString(Map.of("userName", mobile, "password", encrypted)))
                .path("token").asText();
        UserInfo.OpenService service = new UserInfo.OpenService();
        service.serviceSiteCode = "S0001";
        service.isAdmin = 1;
        UserInfo user = new UserInfo();
        user.mobile = mobile;
        user.serviceSiteCode = "S0001";
        user.openService = new ArrayList<>();
        user.openService.add(service);
        SiteInfo site = new SiteInfo();
        site.serviceSiteCode = "S0001";
        site.serviceProvideCode = "SP001";
        site.serviceSiteName = "星星快收测试驿站";
        AccountUtil.getInstance().setToken(token);
        AccountUtil.getInstance().setUserInfo(user);
        AccountUtil.getInstance().setSiteInfo(site);
    }

    private static JsonNode post(StandInServer server, String path, String json) throws Exception {
        HttpResponse<String> response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(server.baseUrl() + path))
                        .header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(json)).build(),
                HttpResponse.BodyHandlers.ofString());
        return new ObjectMapper().readTree(response.body()).path("data");
    }

    static void waitFor(BooleanSupplier done) {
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
        assertTrue("timed out", reached);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    private <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The settings screen as the My tab opens it, its row tapped, and the screen the row's route starts. */
    private <T extends Activity> T fromSettings(int row, Class<T> type) {
        SettingActivity settings = open(SettingActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        settings.findViewById(row).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    private static boolean switchedOn(Activity screen, int id) {
        android.graphics.drawable.Drawable shown = ((ImageView) screen.findViewById(id)).getDrawable();
        return shown != null && shadowOf(shown).getCreatedFromResId() == R.drawable.icon_switch_on;
    }

    @Test
    public void voiceAnnounceOfTheReceiverNameTurnedOffForOutboundIsReadBackOnReopening() {
        // the inbound announce as the settings open it
        VoiceAnnounceManageActivity inbound = fromSettings(R.id.m, VoiceAnnounceManageActivity.class);
        assertEquals("入库播报收件人姓名", ((TextView) inbound.findViewById(R.id.tvType)).getText().toString());
        assertTrue(switchedOn(inbound, R.id.ivReceiverName));
        // the outbound announce as the outbound scan menu opens it
        Intent outbound = new Intent(RuntimeEnvironment.getApplication(), VoiceAnnounceManageActivity.class).putExtra("setting_announce_type", 2);
        VoiceAnnounceManageActivity screen = open(VoiceAnnounceManageActivity.class, outbound);
        assertTrue(switchedOn(screen, R.id.ivReceiverName));
        screen.findViewById(R.id.ivReceiverName).performClick();

        assertFalse(switchedOn(open(VoiceAnnounceManageActivity.class, outbound), R.id.ivReceiverName));
        assertFalse(SpConfig.getInstance().isVoiceReceiverNameOutbound());
        // saved on the server too, whose switches the next sync reads back
        waitFor(() -> server.handler(BaseDataHandler.class).voiceSwitches.stream()
                .anyMatch(s -> "voiceReceiverNameOutbound".equals(s.get("code")) && Long.valueOf(0).equals(s.get("status"))));
        // the inbound announce is a setting of its own
        assertTrue(switchedOn(open(VoiceAnnounceManageActivity.class), R.id.ivReceiverName));
    }

    @Test
    public void shakeTurnedOnForOutboundIsReadBackOnReopening() {
        SpConfig.getInstance().setShakeInboundSwitch(false);
        ShakeControlActivity screen = open(ShakeControlActivity.class);
        assertFalse(switchedOn(screen, R.id.a));
        screen.findViewById(R.id.a).performClick();
        screen.findViewById(R.id.b).performClick();
        android.widget.ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.lv_choice);
        shadowOf(choices).populateItems();
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        assertEquals("出库", ((TextView) screen.findViewById(R.id.c)).getText().toString());

        ShakeControlActivity again = open(ShakeControlActivity.class);
        assertTrue(switchedOn(again, R.id.a));
        assertEquals("出库", ((TextView) again.findViewById(R.id.c)).getText().toString());
    }

    @Test
    public void guoGuoPushSwitchedOnAndAnExpressTurnedOnAreReadBackFromTheServer() {
        GuoGuoPushActivity screen = open(GuoGuoPushActivity.class);
        waitFor(() -> !switchedOn(screen, R.id.a) && screen.findViewById(R.id.b).getVisibility() != android.view.View.VISIBLE);
        screen.findViewById(R.id.a).performClick();
        waitFor(() -> my.guoGuoStatus == 1 && switchedOn(screen, R.id.a));

        RecyclerView list = screen.findViewById(R.id.c);
        waitFor(() -> laidOut(list) == 2);
        assertEquals("圆通速递", ((TextView) list.getChildAt(1).findViewById(R.id.b)).getText().toString());
        list.getChildAt(1).findViewById(R.id.a).performClick();
        waitFor(() -> Integer.valueOf(1).equals(my.guoGuoExpresses.get(1).get("status")));

        GuoGuoPushActivity again = open(GuoGuoPushActivity.class);
        RecyclerView reread = again.findViewById(R.id.c);
        waitFor(() -> switchedOn(again, R.id.a) && laidOut(reread) == 2);
        assertTrue(switchedOn(reread.getChildAt(1), R.id.a));

        // a tap on the open switch closes the push
        again.findViewById(R.id.a).performClick();
        waitFor(() -> my.guoGuoStatus == -1 && !switchedOn(again, R.id.a));
    }

    /** The rows of a list, laid out as the screen shows them. */
    static int laidOut(RecyclerView list) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getChildCount();
    }

    private static boolean switchedOn(android.view.View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId() == R.drawable.icon_switch_on;
    }

    @Test
    public void myPhoneSetBySmsCodeIsShownOnReopening() {
        MyPhoneNumberActivity screen = fromSettings(R.id.h, MyPhoneNumberActivity.class);
        waitFor(() -> "未设置".contentEquals(((TextView) screen.findViewById(R.id.tvPhone)).getText()));

        screen.findViewById(R.id.tvChange).performClick();
        Intent change = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(1, change.getIntExtra("my_phone_setting", 0));
        ChangeMyPhoneNumberActivity form = open(ChangeMyPhoneNumberActivity.class, change);
        ((EditText) form.findViewById(R.id.edtPhone)).setText("1390000");
        form.findViewById(R.id.tvSendCode).performClick();
        assertEquals("手机号码不符合规则", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.edtPhone)).setText("13900000001");
        form.findViewById(R.id.tvSendCode).performClick();
        AccountHandler accounts = server.handler(AccountHandler.class);
        waitFor(() -> accounts.lastCaptcha("13900000001") != null);
        ((EditText) form.findViewById(R.id.edtCode)).setText(accounts.lastCaptcha("13900000001"));
        form.findViewById(R.id.btnConfirm).performClick();
        waitFor(form::isFinishing);
        assertEquals("13900000001", my.remindPhone);

        MyPhoneNumberActivity again = open(MyPhoneNumberActivity.class);
        waitFor(() -> "13900000001".contentEquals(((TextView) again.findViewById(R.id.tvPhone)).getText()));
        assertEquals("更换", ((TextView) again.findViewById(R.id.tvChange)).getText().toString());
    }

    @Test
    public void expressCompanyGivenUpAndAnotherAddedAreReadBackOnReopening() {
        // the companies as the login's express sync stores them
        Express yto = new Express("YTO", "圆通速递");
        yto.cooperate = true;
        yto.sortingNum = 1;
        ExpressDao2.insert(yto);
        Express sto = new Express("STO", "申通快递");
        sto.sortingNum = 3;
        ExpressDao2.insert(sto);
        BaseDataHandler base = server.handler(BaseDataHandler.class);

        ExpressManageActivity manage = fromSettings(R.id.b, ExpressManageActivity.class);
        RecyclerView list = manage.findViewById(R.id.recyclerView);
        waitFor(() -> laidOut(list) == 1);
        assertEquals("圆通速递", ((TextView) list.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        list.getChildAt(0).findViewById(R.id.tvRemove).performClick();
        waitFor(() -> ((BindingAdapter<?>) list.getAdapter()).getDataList().isEmpty());
        assertEquals(0, express(base, "YTO").get("isCooperate"));

        manage.findViewById(R.id.tvAdd).performClick();
        Intent toAdd = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddCooExpressActivity.class.getName(), toAdd.getComponent().getClassName());
        AddCooExpressActivity add = open(AddCooExpressActivity.class, toAdd);
        RecyclerView others = add.findViewById(R.id.recyclerView);
        waitFor(() -> laidOut(others) == 2);
        others.getChildAt(1).findViewById(R.id.tvAdd).performClick();
        waitFor(() -> laidOut(others) == 1);
        assertEquals(1, express(base, "STO").get("isCooperate"));

        ExpressManageActivity again = open(ExpressManageActivity.class);
        RecyclerView reread = again.findViewById(R.id.recyclerView);
        waitFor(() -> laidOut(reread) == 1);
        assertEquals("申通快递", ((TextView) reread.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
    }

    private static Map<String, Object> express(BaseDataHandler base, String code) {
        return base.expresses.stream().filter(e -> code.equals(e.get("expressCode"))).findFirst().orElseThrow();
    }

    @Test
    public void quickEntryAndSideSwipeShortcutsAreReadBackOnReopening() {
        SpConfig.getInstance().setNotificationQuickEntrySwitch(false);
        ShortcutSettingActivity screen = fromSettings(R.id.k, ShortcutSettingActivity.class);
        assertFalse(switchedOn(screen, R.id.j));
        screen.findViewById(R.id.j).performClick();
        assertTrue(switchedOn(screen, R.id.j));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(QuickEntryService.class.getName(), service.getComponent().getClassName());

        boolean sliding = SpConfig.getInstance().isSlidingInboundSwitch();
        screen.findViewById(R.id.e).performClick();
        assertEquals(!sliding, switchedOn(screen, R.id.e));

        ShortcutSettingActivity again = open(ShortcutSettingActivity.class);
        assertTrue(switchedOn(again, R.id.j));
        assertEquals(!sliding, switchedOn(again, R.id.e));
    }

    @Test
    public void otherExpressOpenedForInboundIsReadBackOnReopening() {
        Express sto = new Express("STO", "申通快递");
        ExpressDao2.insert(sto);
        ExpDredgeSettingActivity screen = fromSettings(R.id.i, ExpDredgeSettingActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor(() -> laidOut(list) == 1);
        assertFalse(switchedOn(list.getChildAt(0), R.id.ivSwitch));
        list.getChildAt(0).findViewById(R.id.ivSwitch).performClick();
        waitFor(() -> Integer.valueOf(1).equals(express(server.handler(BaseDataHandler.class), "STO").get("isCooperate")));

        ExpDredgeSettingActivity again = fromSettings(R.id.i, ExpDredgeSettingActivity.class);
        RecyclerView reread = again.findViewById(R.id.recyclerView);
        waitFor(() -> laidOut(reread) == 1);
        assertTrue(switchedOn(reread.getChildAt(0), R.id.ivSwitch));
    }

    @Test
    public void logisticsHelpShowsTheDispatchBindingAndOpensTheAccountBinding() {
        HelpFunctionActivity screen = fromSettings(R.id.e, HelpFunctionActivity.class);
        waitFor(() -> ((TextView) screen.findViewById(R.id.tvDispatchStatus)).getText().toString().startsWith("已绑定"));
        screen.findViewById(R.id.tvDispatch).performClick();
        assertEquals(AccountBindActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
