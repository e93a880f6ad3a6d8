package com.taldano.android.starfast.ui.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.DaoManager;
import com.taldano.android.starfast.base.greendao.entity.BillInterceptSwitch;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.base.greendao.helper.BillInterceptSwitchHelper;
import com.taldano.android.starfast.base.greendao.entity.WayBill;
import com.taldano.android.starfast.base.greendao.helper.WayBillDao;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.model.view.InboundDefaultModel;
import com.taldano.android.starfast.ui.OwnerSessionTestBase;
import com.taldano.android.starfast.ui.inbound.list.InBoundListActivity;
import com.taldano.android.starfast.ui.scan.inbound.InBoundScanNewActivity;
import com.taldano.android.starfast.util.CaptureManager;
import com.taldano.android.starfast.util.ShelfUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import standin.server.InboundHandler;
import standin.server.StandInServer;

/**
 * J4/J16: waybills handed in by the handheld's scanner on the inbound scan screen (opened as the
 * home tile opens it) get their receiver and a pickup code under the shelf's code rule and go to
 * the pending list; a bill scanned twice or intercepted by its company is stopped.
 */
@RunWith(RobolectricTestRunner.class)
public class InBoundScanTest extends OwnerSessionTestBase {

    private static final String BILL = "YT8000000000001";

    @Before
    public void lastInboundAndTheHandheldsScanner() throws Exception {
        DaoManager.getDaoSession().getExpressDao().insertOrReplace(new Express("YTO", "圆通速递"));
        // the last inbound's defaults: YTO on shelf A, numbered up from the shelf's last code
        SpConfig.getInstance().setLastExpressCode("YTO");
        SpConfig.getInstance().setShelfName("A");
        SpConfig.getInstance().setLastCodeRule("ruleAutoIncrease");
        SpConfig.getInstance().putSelfCodeMax("A", 7);
        handheldScanner();
    }

    /** The handheld's scanner: the device's broadcast receiver in place, as on a supported model. */
    private static void handheldScanner() throws Exception {
        Constructor<?> receiver = Class.forName(CaptureManager.class.getName() + "$ScanReceiver").getDeclaredConstructor();
        receiver.setAccessible(true);
        Field scanner = CaptureManager.class.getDeclaredField("scanner");
        scanner.setAccessible(true);
        scanner.set(CaptureManager.getInstance(), receiver.newInstance());
    }

    /** The scanner reads a waybill: the device broadcasts the code. */
    private void scan(String billCode) {
        app.sendBroadcast(new Intent("com.ixvoro.android.receivescanaction").putExtra("data", billCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the scan screen as the home tile does, with the last inbound's defaults. */
    private InBoundScanNewActivity openScan() {
        InboundDefaultModel model = new InboundDefaultModel();
        ShelfUtils.fillInboundDefault(model);
        Router.build("/inbound/InBoundScanNewActivity")
                .put("express", JsonUtils.toJson(model.express))
                .put("shelf", model.shelfName)
                .put("rule", model.codeRule)
                .put("code", model.shelfNum)
                .put("key_notify_type", model.messageTypeValue)
                .navigation();
        return next(InBoundScanNewActivity.class);
    }

    private static boolean dialogShown() {
        return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void scannedBillWithTheGivenPhoneGoesToThePendingList() throws Exception {
        InBoundScanNewActivity screen = openScan();
        assertEquals("圆通速递", ((TextView) screen.findViewById(R.id.tvExpressName)).getText().toString());

        scan(BILL);
        waitFor(InBoundScanTest::dialogShown);
        AlertDialog askPhone = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText phone = (EditText) shadowOf(askPhone).getView();
        phone.setText("13912345678");
        askPhone.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", ((TextView) screen.findViewById(R.id.tvCount)).getText().toString());

        screen.findViewById(R.id.btnOk).performClick();
        waitFor(screen::isFinishing);
        next(InBoundListActivity.class);
        WayBill pending = WayBillDao.query("YTO", BILL);
        assertNotNull(pending);
        assertEquals("13912345678", pending.receiverPhone);
        assertEquals("A", pending.shelfName);
        assertEquals("8", pending.shelfNum);
        assertEquals("ruleAutoIncrease", pending.codeRule);
    }

    @Test
    public void aBillScannedTwiceIsRefused() throws Exception {
        server.handler(InboundHandler.class).receivers.put(BILL,
                StandInServer.obj("receiverName", "张三", "receiverPhone", "13912345678"));
        InBoundScanNewActivity screen = openScan();
        scan(BILL);
        waitFor(() -> "1".equals(((TextView) screen.findViewById(R.id.tvCount)).getText().toString()));

        scan(BILL);
        assertEquals("运单" + BILL + "已扫描", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((TextView) screen.findViewById(R.id.tvCount)).getText().toString());
    }

    @Test
    public void interceptedBillIsStoppedAtInbound() throws Exception {
        server.handler(InboundHandler.class).receivers.put(BILL,
                StandInServer.obj("receiverName", "张三", "receiverPhone", "13912345678"));
        List<java.util.Map<String, Object>> tags = new ArrayList<>();
        tags.add(StandInServer.obj("billTag", "Intercept", "billTagName", "拦截件", "description", "寄件人要求退回"));
        server.handler(InboundHandler.class).intercepts.put(BILL, tags);
        // the site's setting for YTO's intercepted bills, as the base-data sync stores it: stop at inbound
        BillInterceptSwitch stopAtInbound = new BillInterceptSwitch();
        stopAtInbound.expressCode = "YTO";
        stopAtInbound.billTagCode = "Intercept";
        stopAtInbound.status = -1;
        BillInterceptSwitchHelper.saveAll(java.util.Collections.singletonList(stopAtInbound));
        InBoundScanNewActivity screen = openScan();

        scan(BILL);
        waitFor(InBoundScanTest::dialogShown);
        AlertDialog stop = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("拦截件，禁止入库", shadowOf(stop).getTitle().toString());
        assertEquals(BILL + " 拦截件：寄件人要求退回", shadowOf(stop).getMessage().toString());
        assertEquals("0", ((TextView) screen.findViewById(R.id.tvCount)).getText().toString());
        assertNull(WayBillDao.query("YTO", BILL));
    }
}
