package com.taldano.android.starfast.ui.inbound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taldano.android.starfast.base.greendao.entity.WayBill;
import com.taldano.android.starfast.base.greendao.helper.WayBillDao;
import com.taldano.android.starfast.base.model.UserInfo;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.ui.inbound.list.InBoundListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.server.Parcels;
import standin.server.StandInServer;

/**
 * J5: the pending inbound list is submitted to the server (lq/api/storeGoodsNew); the parcels are
 * stored and leave the list, and a bill already in store is refused with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class InBoundListTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        System.setProperty("starfast.baseUrl", server.baseUrl());
        UserInfo user = new UserInfo();
        user.userId = "U1";
        user.mobile = "13800000000";
        user.serviceSiteCode = "S0001";
        AccountUtil.getInstance().setUserInfo(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static WayBill bill(String billCode, String phone, int shelfNum) {
        WayBill bill = new WayBill();
        bill.billCode = billCode;
        bill.expressCode = "ZTO";
        bill.expressName = "中通快递";
        bill.receiverPhone = phone;
        bill.shelfName = "A";
        bill.shelfNum = String.valueOf(shelfNum);
        bill.codeRule = "ruleAutoIncrease";
        return bill;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pendingBillsAreStoredByTheServerAndLeaveTheList() throws Exception {
        List<WayBill> bills = new ArrayList<>();
        bills.add(bill("ZT1001", "13900000001", 1));
        bills.add(bill("ZT1002", "13900000002", 2));
        bills.add(bill("ZT1003", "13900000003", 3));
        WayBillDao.insertWayBills(bills);

        InBoundListActivity activity = Robolectric.buildActivity(InBoundListActivity.class).setup().get();
        Parcels parcels = server.handler(Parcels.class);
        activity.findViewById(com.taldano.android.starfast.R.id.btnSubmit).performClick();
        waitFor(() -> parcels.inStore().size() == 3 && WayBillDao.queryAll().isEmpty());

        assertEquals(3, parcels.inStore().size());
        Map<String, Object> stored = parcels.find("ZTO", "ZT1002");
        assertEquals("13900000002", stored.get("receiverPhone"));
        assertEquals("A-2", stored.get("goodsNumber"));
        assertTrue(WayBillDao.queryAll().isEmpty());
        assertEquals("入库成功3件，失败0件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBillAlreadyInStoreIsRefusedWithTheServersMessage() throws Exception {
        WayBillDao.insertWayBills(new ArrayList<>(List.of(bill("ZT2001", "13900000009", 1))));
        InBoundListActivity activity = Robolectric.buildActivity(InBoundListActivity.class).setup().get();
        Parcels parcels = server.handler(Parcels.class);
        activity.findViewById(com.taldano.android.starfast.R.id.btnSubmit).performClick();
        waitFor(() -> parcels.inStore().size() == 1 && WayBillDao.queryAll().isEmpty());

        // scanned in again by mistake and submitted a second time
        WayBillDao.insertWayBills(new ArrayList<>(List.of(bill("ZT2001", "13900000009", 2))));
        activity.findViewById(com.taldano.android.starfast.R.id.btnSubmit).performClick();
        waitFor(() -> {
            WayBill pending = WayBillDao.query("ZTO", "ZT2001");
            return pending != null && pending.status == -1;
        });

        WayBill refused = WayBillDao.query("ZTO", "ZT2001");
        assertEquals(-1, refused.status);
        assertEquals("该运单已入库，请勿重复入库", refused.errorMsg);
        assertEquals(1, parcels.inStore().size());
    }
}
