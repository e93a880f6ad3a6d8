package com.taldano.android.starfast.ui.inbound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.DaoManager;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.base.greendao.entity.WayBill;
import com.taldano.android.starfast.base.greendao.helper.WayBillDao;
import com.taldano.android.starfast.base.model.SiteInfo;
import com.taldano.android.starfast.base.model.UserInfo;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.ui.inbound.edit.InBoundEditActivity;
import com.taldano.android.starfast.ui.inbound.list.InBoundListActivity;
import com.taldano.android.starfast.widget.CodeRepeatNotifyDialog;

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

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.lang.reflect.Field;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.server.Parcels;
import standin.server.StandInServer;

/**
 * J5: the pending inbound list (as the scan screen leaves it) is submitted (lq/api/storeGoodsNew);
 * the server stores the parcels and they leave the list, and a bill already in store is refused
 * with the server's message and stays in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class InBoundListTest {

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
        UserInfo user = new UserInfo();
        user.userId = "U0001";
        user.serviceSiteCode = "S0001";
        AccountUtil.getInstance().setUserInfo(user);
        SiteInfo site = new SiteInfo();
        site.serviceSiteCode = "S0001";
        site.serviceSiteName = "驿站";
        AccountUtil.getInstance().setSiteInfo(site);
        AccountUtil.getInstance().setToken(serverToken("13800000000", "123456"));
        AccountUtil.getInstance().onLoginSuccess();
        DaoManager.getDaoSession().getExpressDao().insertOrReplace(new Express("ZTO", "中通快递"));
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        server.stop();
    }

    /** The token the server hands the seed account at login (Security/UserLogin, password RSA-encrypted). */
    private String serverToken(String mobile, String password) throws Exception {
        String key = post("Security/GetRsaPublicKey", "{}").path("publicKey").asText();
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(key))));
        String encrypted = Base64.getEncoder().encodeToString(cipher.doFinal(password.getBytes("UTF-8")));
        return post("Security/UserLogin", new ObjectMapper().writeValueAsString(Map.of("userName", mobile, "password", encrypted)))
                .path("token").asText();
    }

    private JsonNode post(String path, String json) throws Exception {
        HttpResponse<String> response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(server.baseUrl() + path))
                .header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(json)).build(),
                HttpResponse.BodyHandlers.ofString());
        return new ObjectMapper().readTree(response.body()).path("data");
    }

    /** A bill as the scan screen puts it in the pending list. */
    private static WayBill bill(String billCode, String phone, int shelfNum) {
        WayBill bill = new WayBill();
        bill.billCode = billCode;
        bill.expressCode = "ZTO";
        bill.expressName = "中通快递";
        bill.receiverPhone = phone;
        bill.shelfName = "A";
        bill.shelfNum = String.valueOf(shelfNum);
        bill.codeRule = "ruleAutoIncrease";
        bill.batchTime = System.currentTimeMillis();
        return bill;
    }

    private InBoundListActivity openList() {
        Router.build("/inbound/InBoundListActivity").navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        ActivityController<InBoundListActivity> controller = Robolectric.buildActivity(InBoundListActivity.class, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void pendingBillsAreStoredByTheServerAndLeaveTheList() throws Exception {
        List<WayBill> bills = new ArrayList<>();
        bills.add(bill("ZT1001", "13900000001", 1));
        bills.add(bill("ZT1002", "13900000002", 2));
        bills.add(bill("ZT1003", "13900000003", 3));
        WayBillDao.insertWayBills(bills);

        InBoundListActivity list = openList();
        Parcels parcels = server.handler(Parcels.class);
        list.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> parcels.inStore().size() == 3 && WayBillDao.queryAll().isEmpty());

        Map<String, Object> stored = parcels.find("ZTO", "ZT1002");
        assertEquals("13900000002", stored.get("receiverPhone"));
        assertEquals("A-2", stored.get("goodsNumber"));
        waitFor(() -> "入库成功3件，失败0件".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aBillAlreadyInStoreIsRefusedWithTheServersMessage() throws Exception {
        WayBillDao.insertWayBills(new ArrayList<>(List.of(bill("ZT2001", "13900000009", 1))));
        InBoundListActivity list = openList();
        Parcels parcels = server.handler(Parcels.class);
        list.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> parcels.inStore().size() == 1 && WayBillDao.queryAll().isEmpty());

        // scanned in again by mistake and submitted a second time
        WayBillDao.insertWayBills(new ArrayList<>(List.of(bill("ZT2001", "13900000009", 2))));
        InBoundListActivity again = openList();
        again.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> {
            WayBill pending = WayBillDao.query("ZTO", "ZT2001");
            return pending != null && pending.status == -1;
        });

        assertEquals("该运单已入库，请勿重复入库", WayBillDao.query("ZTO", "ZT2001").errorMsg);
        assertEquals(1, parcels.inStore().size());
        assertEquals("A-1", parcels.find("ZTO", "ZT2001").get("goodsNumber"));
    }

    @Test
    public void aPendingBillsPhoneIsEditedSavedAndShownInTheList() throws Exception {
        WayBillDao.insertWayBills(new ArrayList<>(List.of(bill("ZT3001", "13900000001", 1))));
        InBoundListActivity list = openList();
        ActivityController<?> listScreen = screens.get(0);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(0).performClick();

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(InBoundEditActivity.class.getName(), intent.getComponent().getClassName());
        listScreen.pause().stop();
        ActivityController<InBoundEditActivity> editScreen = Robolectric.buildActivity(InBoundEditActivity.class, intent).setup();
        screens.add(editScreen);
        InBoundEditActivity edit = editScreen.get();
        EditText phone = edit.findViewById(R.id.etReceiverPhone);
        assertEquals("13900000001", phone.getText().toString());
        phone.setText("13911112222");
        edit.findViewById(R.id.btnOK).performClick();
        assertTrue(edit.isFinishing());

        assertEquals("13911112222", WayBillDao.query("ZTO", "ZT3001").receiverPhone);
        listScreen.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("13911112222", ((TextView) rows.getChildAt(0).findViewById(R.id.tvReceiverPhone)).getText().toString());
    }

    @Test
    public void aPickupCodeAnotherPendingBillHoldsIsSavedOnlyOnceConfirmed() throws Exception {
        SpConfig.getInstance().setCodeRepeatNotifyStatus(1);
        WayBillDao.insertWayBills(new ArrayList<>(List.of(bill("ZT4001", "13900000001", 1), bill("ZT4002", "13900000002", 2))));
        Router.build("/inbound/InBoundEditActivity").put("expressCode", "ZTO").put("billCode", "ZT4002").navigation();
        ActivityController<InBoundEditActivity> editScreen = Robolectric.buildActivity(InBoundEditActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        screens.add(editScreen);
        InBoundEditActivity edit = editScreen.get();
        ((EditText) edit.findViewById(R.id.etShelfNum)).setText("1");
        edit.findViewById(R.id.btnOK).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CodeRepeatNotifyDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("2", WayBillDao.query("ZTO", "ZT4002").shelfNum);

        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        assertTrue(edit.isFinishing());
        assertEquals("1", WayBillDao.query("ZTO", "ZT4002").shelfNum);
    }
}
