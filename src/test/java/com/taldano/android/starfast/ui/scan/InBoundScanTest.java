package com.taldano.android.starfast.ui.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.DaoManager;
import com.taldano.android.starfast.base.greendao.entity.BillInterceptSwitch;
import com.taldano.android.starfast.base.greendao.entity.BillIntercept;
import com.taldano.android.starfast.base.greendao.entity.CustomBillIntercept;
import com.taldano.android.starfast.base.greendao.entity.CustomInterceptTag;
import com.taldano.android.starfast.base.greendao.entity.InterceptTag;
import com.taldano.android.starfast.base.greendao.helper.BillInterceptHelper;
import com.taldano.android.starfast.base.greendao.helper.CustomBillInterceptDao2;
import com.taldano.android.starfast.model.request.BillInterceptReqModel;
import com.taldano.android.starfast.ui.scan.inbound.InBoundScanPresenter;
import com.taldano.android.starfast.base.greendao.entity.CodeRule;
import com.taldano.android.starfast.base.greendao.helper.CodeRuleDao2;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.base.greendao.helper.BillInterceptSwitchHelper;
import com.taldano.android.starfast.base.greendao.entity.WayBill;
import com.taldano.android.starfast.base.greendao.helper.WayBillDao;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.model.view.InboundDefaultModel;
import com.taldano.android.starfast.ui.OwnerSessionTestBase;
import com.taldano.android.starfast.ui.inbound.InBoundActivity;
import com.taldano.android.starfast.ui.main.MainActivity;
import com.taldano.android.starfast.ui.manage.search.WaybillSearchActivity;
import com.taldano.android.starfast.ui.my.courier.CourierListActivity;
import com.taldano.android.starfast.ui.wallet.trace.agent.WalletTraceAgentActivity;
import com.taldano.android.starfast.ui.inbound.list.InBoundListActivity;
import com.taldano.android.starfast.ui.scan.inbound.InBoundScanNewActivity;
import androidx.fragment.app.Fragment;
import androidx.databinding.DataBindingUtil;
import com.taldano.android.starfast.databinding.HomeBinding;
import com.taldano.android.starfast.ui.communication.activity.template.SMSTemplateActivity;
import com.taldano.android.starfast.util.CaptureManager;
import com.taldano.android.starfast.util.MessageTemplateUtils;
import com.taldano.android.starfast.util.ShelfUtils;
import com.taldano.android.starfast.widget.CourierDialog;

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
import java.util.Map;

import androidx.recyclerview.widget.RecyclerView;

import standin.server.CommHandler;
import standin.server.InboundHandler;
import standin.server.Parcels;
import standin.server.WalletHandler;
import standin.server.StandInServer;

/**
 * Waybills handed in by the handheld's scanner on the inbound scan screen (opened as the
 * home tile opens it, or from the inbound screen with the company, shelf and rule chosen there)
 * get their receiver and a pickup code under the shelf's code rule and go to the pending list; a
 * bill scanned under all companies takes the company the server names, a receiver can be chosen by
 * the last four digits of his phone; a bill scanned twice or
 * intercepted by its company is stopped.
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
    public void aBillLeftBeforeTheCameraWhileItsPhoneIsAskedIsTakenOnce() throws Exception {
        InBoundScanNewActivity screen = openScan();
        showToCamera(screen, BILL, InBoundScanTest::dialogShown);
        // the waybill stays in view while the phone is typed
        int[] frames = {0};
        showToCamera(screen, BILL, () -> frames[0]++ >= 30);
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog && shown.isShowing()) {
                ((EditText) shadowOf((AlertDialog) shown).getView()).setText("13912345678");
                ((AlertDialog) shown).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", text(screen, R.id.tvCount));
    }

    /** Taps the row that shows this text in a dialog's list (ChoiceDialog or CodeRuleDialog). */
    private static void choose(String text) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        android.widget.ListView choices = dialog.findViewById(R.id.lv_choice);
        if (choices != null) {
            for (int i = 0; i < choices.getCount(); i++) {
                if (text.equals(choices.getItemAtPosition(i))) choices.performItemClick(null, i, i);
            }
        } else {
            androidx.recyclerview.widget.RecyclerView rows = dialog.findViewById(R.id.recyclerView);
            for (int i = 0; i < laidOut(rows); i++) {
                if (text.equals(((TextView) rows.getChildAt(i).findViewById(R.id.nameText)).getText().toString())) rows.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theCompanyCourierShelfAndRuleChosenOnTheInboundScreenGoWithTheScannedBills() throws Exception {
        DaoManager.getDaoSession().getExpressDao().insertOrReplace(new Express("BESTEXP", "百世快递"));
        CodeRule dated = new CodeRule();
        dated.key = "ruleDateIncrease";
        dated.name = "日期+递增";
        dated.useSeparator = 1;
        CodeRuleDao2.insertOrReplaceList(java.util.Collections.singletonList(dated));
        SpConfig.getInstance().setShelfList(new ArrayList<>(List.of("A", "B")));
        server.handler(WalletHandler.class).addCourier(SITE, "王五", "13700000000", "BESTEXP", "百世快递", 1.5);
        InboundHandler inbound = server.handler(InboundHandler.class);
        inbound.receivers.put("BE1001", StandInServer.obj("receiverName", "张三", "receiverPhone", "13912345678"));
        inbound.receivers.put("BE1002", StandInServer.obj("receiverName", "李四", "receiverPhone", "13912345679"));
        inbound.intercepts.put("BE1002", new ArrayList<>(List.of(StandInServer.obj("billTag", "Intercept", "billTagName", "拦截件", "description", ""))));
        Router.build("/inbound/InBoundActivity").navigation();
        InBoundActivity screen = next(InBoundActivity.class);

        screen.findViewById(R.id.rlExpress).performClick();
        choose("百世快递");
        screen.findViewById(R.id.llCourier).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CourierDialog && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView couriers = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        waitFor(() -> laidOut(couriers) == 2);
        couriers.getChildAt(1).performClick();
        assertEquals("王五 13700000000\n百世快递 1.50元/件", text(screen, R.id.tvCourier));
        screen.findViewById(R.id.tvCodeRule).performClick();
        choose("日期+递增");
        screen.findViewById(R.id.tvShelf).performClick();
        choose("B");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.codeInput)).setText("5");
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("百世快递", text(screen, R.id.tvExpress));
        assertEquals("B", text(screen, R.id.tvShelf));
        assertEquals("5", text(screen, R.id.etStartCode));

        screen.findViewById(R.id.btnScan).performClick();
        InBoundScanNewActivity scan = next(InBoundScanNewActivity.class);
        scan("BE1001");
        waitFor(() -> "1".equals(text(scan, R.id.tvCount)));
        scan("BE1002");
        waitFor(() -> "2".equals(text(scan, R.id.tvCount)));
        scan.findViewById(R.id.btnOk).performClick();
        InBoundListActivity list = next(InBoundListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor(() -> laidOut(rows) == 2);
        String day = org.joda.time.DateTime.now().toString("dd");
        View marked = rows.getChildAt(0);
        if (!"百世快递 BE1002".equals(text(marked, R.id.tvBillCode))) marked = rows.getChildAt(1);
        assertEquals("百世快递 BE1002", text(marked, R.id.tvBillCode));
        assertEquals("B-" + day + "-006", text(marked, R.id.tvShelf));
        assertEquals("拦截件", text(((ViewGroup) marked.findViewById(R.id.flexboxIntercept)).getChildAt(0), R.id.tv_tag_name));

        list.findViewById(R.id.btnSubmit).performClick();
        toastIs("入库成功2件，失败0件");
        // the site's collection service is off: the courier's bills go in directly, none collected
        assertTrue(server.handler(WalletHandler.class).trace.isEmpty());
        Map<String, Object> stored = server.handler(Parcels.class).find("BESTEXP", "BE1001");
        assertEquals("百世快递", stored.get("expressCompanyName"));
        assertEquals("B-" + day + "-005", stored.get("goodsNumber"));
    }

    @Test
    public void theCourierSearchPassesOverACourierWithoutPhone() throws Exception {
        server.handler(WalletHandler.class).addCourier(SITE, "王五", "13700000000", "BESTEXP", "百世快递", 1.5);
        server.handler(WalletHandler.class).addCourier(SITE, "赵六", null, "BESTEXP", "百世快递", 1.5);
        Router.build("/inbound/InBoundActivity").navigation();
        InBoundActivity screen = next(InBoundActivity.class);
        screen.findViewById(R.id.llCourier).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CourierDialog && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView couriers = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        waitFor(() -> laidOut(couriers) == 3);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etSearch)).setText("1370");
        waitFor(() -> laidOut(couriers) == 1);
    }

    @Test
    public void aBillScannedUnderAllCompaniesTakesTheCompanyTheServerNames() throws Exception {
        DaoManager.getDaoSession().getExpressDao().insertOrReplace(new Express("ZTO", "中通快递"));
        SpConfig.getInstance().setLastExpressCode("mix");
        server.handler(InboundHandler.class).receivers.put("ZT7001", StandInServer.obj("receiverName", "张三", "receiverPhone", "13912345678"));
        InBoundScanNewActivity screen = openScan();
        scan("ZT7001");
        waitFor(() -> "1".equals(text(screen, R.id.tvCount)));
        screen.findViewById(R.id.btnOk).performClick();
        next(InBoundListActivity.class);
        assertEquals("中通快递", WayBillDao.query("ZTO", "ZT7001").expressName);
    }

    @Test
    public void aReceiverIsChosenByTheLastFourDigitsOfHisPhone() throws Exception {
        server.handler(InboundHandler.class).receivers.put(BILL, StandInServer.obj("phoneLast4", "5678"));
        server.handler(Parcels.class).put(StandInServer.obj("billCode", "YT8000000000009", "expressCompanyCode", "YTO",
                "receiverName", "张三", "receiverPhone", "13912345678", "goodsStatusCode", Parcels.IN_STORE));
        InBoundScanNewActivity screen = openScan();
        scan(BILL);
        waitFor(InBoundScanTest::dialogShown);
        AlertDialog askPhone = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("5678", ((EditText) shadowOf(askPhone).getView()).getText().toString());
        askPhone.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.lv_choice) != null);
        choose("张三 13912345678");
        assertEquals("1", text(screen, R.id.tvCount));

        screen.findViewById(R.id.btnOk).performClick();
        next(InBoundListActivity.class);
        assertEquals("13912345678", WayBillDao.query("YTO", BILL).receiverPhone);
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

    /** The scan screen's intercept check (mode 6, remind next) of the given BESTEXP bills. */
    private static void checkIntercepts(InBoundScanNewActivity screen, String... bills) {
        BillInterceptReqModel request = new BillInterceptReqModel();
        request.waybills = new ArrayList<>();
        for (String bill : bills) request.waybills.add(new BillInterceptReqModel.InterceptItemReqModel(bill, "BESTEXP"));
        ((InBoundScanPresenter) screen.getPresenter()).submitIntercept(request, 6, true);
    }

    private static String latestDialogMessage() {
        return dialogShown() ? shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString() : "";
    }

    @Test
    public void aBillsCompanyInterceptIsStoredWhenItsReminderIsOffAndTheSiteStopsTheBillItself() throws Exception {
        server.handler(InboundHandler.class).intercepts.put("BE3001", new ArrayList<>(List.of(StandInServer.obj("billTag", "Intercept", "billTagName", "拦截件", "description", ""))));
        // the site's reminder of BESTEXP's intercepted bills is off, and the site stops the bill under a tag of its own
        BillInterceptSwitch off = new BillInterceptSwitch();
        off.expressCode = "BESTEXP";
        off.billTagCode = "Intercept";
        off.status = 0;
        BillInterceptSwitchHelper.saveAll(java.util.Collections.singletonList(off));
        InterceptTag tag = new InterceptTag();
        tag.interceptId = "L1";
        tag.interceptName = "客户要求拦截";
        DaoManager.getDaoSession().insert(tag);
        CustomBillIntercept own = new CustomBillIntercept();
        own.billCode = "BE3001";
        own.expressCode = "BESTEXP";
        CustomInterceptTag link = new CustomInterceptTag();
        link.customBillId = CustomBillInterceptDao2.insert(own);
        link.interceptId = "L1";
        DaoManager.getDaoSession().insert(link);
        InBoundScanNewActivity screen = openScan();

        checkIntercepts(screen, "BE3001");
        waitFor(InBoundScanTest::dialogShown);
        assertEquals("BE3001 客户要求拦截：自定义拦截件", latestDialogMessage());
        List<BillIntercept> stored = BillInterceptHelper.findIntercepts("BE3001", "BESTEXP");
        assertNotNull(stored);
        assertEquals("拦截件", stored.get(0).interceptName);
    }

    @Test
    public void eachBillOfAnInterceptAnswerIsStoppedWithItsOwnIntercepts() throws Exception {
        for (String bill : List.of("BE3001", "BE3002")) {
            server.handler(InboundHandler.class).intercepts.put(bill, new ArrayList<>(List.of(StandInServer.obj("billTag", "Intercept", "billTagName", "拦截件", "description", ""))));
        }
        InBoundScanNewActivity screen = openScan();

        checkIntercepts(screen, "BE3001", "BE3002");
        waitFor(() -> latestDialogMessage().contains("BE3002"));
        assertEquals("BE3002 拦截件", latestDialogMessage());
    }

    @Test
    public void theNoticeWayAndTemplateChosenOnTheInboundScreenNotifyTheStoredBills() throws Exception {
        long mine = post("lq/api/editTemplate", "{\"name\":\"我的模板\",\"message\":\"到货了，凭${goodsNumber}取件\",\"messageType\":\"text\"}").path("templateId").asLong();
        InboundHandler inbound = server.handler(InboundHandler.class);
        inbound.receivers.put("YT8000000000002", StandInServer.obj("receiverName", "张三", "receiverPhone", "13912345678"));
        inbound.receivers.put("YT8000000000003", StandInServer.obj("receiverName", "李四", "receiverPhone", "13912345679"));
        Router.build("/inbound/InBoundActivity").navigation();
        InBoundActivity screen = next(InBoundActivity.class);
        waitFor(() -> text(screen, R.id.tvTemplates).startsWith("短信模板：默认取件通知"));
        assertEquals("通知方式：微信/短信", text(screen, R.id.tvMessageType));

        // the user's own template, chosen from the SMS templates
        screen.findViewById(R.id.tvTemplates).performClick();
        Intent toTemplates = shadowOf(app).getNextStartedActivity();
        SMSTemplateActivity templates = start(SMSTemplateActivity.class, toTemplates);
        shadowOf(templates).setCallingActivity(screen.getComponentName());
        RecyclerView rows = templates.findViewById(R.id.recyclerView);
        waitFor(() -> laidOut(rows) == 3);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if ("我的模板".equals(text(rows.getChildAt(i), R.id.tvName))) rows.getChildAt(i).performClick();
        }
        shadowOf(screen).receiveResult(toTemplates, android.app.Activity.RESULT_OK, shadowOf(templates).getResultIntent());
        assertTrue(text(screen, R.id.tvTemplates).startsWith("短信模板：我的模板"));

        screen.findViewById(R.id.btnScan).performClick();
        InBoundScanNewActivity scan = next(InBoundScanNewActivity.class);
        scan("YT8000000000002");
        waitFor(() -> "1".equals(text(scan, R.id.tvCount)));
        scan("YT8000000000003");
        waitFor(() -> "2".equals(text(scan, R.id.tvCount)));
        scan.findViewById(R.id.btnOk).performClick();
        InBoundListActivity list = next(InBoundListActivity.class);
        waitFor(() -> laidOut(list.findViewById(R.id.recyclerView)) == 2);
        list.findViewById(R.id.btnSubmit).performClick();
        toastIs("入库成功2件，失败0件");

        // one notice each, in the chosen template's words with the pickup code, listed in the notice history
        List<Map<String, Object>> sent = server.handler(CommHandler.class).records;
        assertEquals(2, sent.size());
        assertEquals(java.util.Set.of("到货了，凭A-8取件", "到货了，凭A-9取件"), java.util.Set.of(sent.get(0).get("content"), sent.get(1).get("content")));
        assertEquals(2, post("lq/api/getSmsRecord", "{\"messageType\":\"sms\"}").path("total").asInt());
        assertEquals(998, inbound.smsCount);
        assertEquals(mine, MessageTemplateUtils.loadMessageTemplates().get(0).templateId);
    }

    @Test
    public void withTheCollectionServiceOnTheChosenCouriersBillsAreCollectedThenStored() throws Exception {
        WalletHandler wallet = server.handler(WalletHandler.class);
        wallet.wallet(SITE).status = 1;
        wallet.wallet(SITE).walletUserId = "W1";
        wallet.wallet(SITE).openDaishou = 1;
        server.accounts().sites.get(SITE).put("openDaishou", 1);
        String courier = wallet.addCourier(SITE, "李四", "13600000000", "ZTO", "中通快递", 1.2);
        DaoManager.getDaoSession().getExpressDao().insertOrReplace(new Express("ZTO", "中通快递"));
        SpConfig.getInstance().setLastExpressCode("mix");
        InboundHandler inbound = server.handler(InboundHandler.class);
        for (String bill : List.of("ZT7001", "ZT7002", BILL)) inbound.receivers.put(bill, StandInServer.obj("receiverName", "张三", "receiverPhone", "13912345678"));
        // the 我的 tab reads the site's 代收服务, on: its courier item opens the couriers
        MainActivity main = mainTab("我的");
        shadowOf(app).clearNextStartedActivities();
        CourierListActivity couriers = tap(main, R.id.courierServiceItem, CourierListActivity.class);

        Router.build("/inbound/InBoundActivity").navigation();
        InBoundActivity screen = next(InBoundActivity.class);
        screen.findViewById(R.id.llCourier).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CourierDialog && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView choice = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        waitFor(() -> laidOut(choice) == 2);
        choice.getChildAt(1).performClick();
        screen.findViewById(R.id.btnScan).performClick();
        InBoundScanNewActivity scan = next(InBoundScanNewActivity.class);
        List<String> bills = List.of("ZT7001", "ZT7002", BILL);
        for (int i = 0; i < bills.size(); i++) {
            String count = String.valueOf(i + 1);
            scan(bills.get(i));
            waitFor(() -> count.equals(text(scan, R.id.tvCount)));
        }
        scan.findViewById(R.id.btnOk).performClick();
        InBoundListActivity list = next(InBoundListActivity.class);
        waitFor(() -> laidOut(list.findViewById(R.id.recyclerView)) == 3);
        list.findViewById(R.id.btnSubmit).performClick();
        toastIs("入库成功3件，失败0件");

        // the two 中通 bills collected for him at his fee, the 圆通 bill stored directly; all in store
        assertEquals(2, wallet.trace.size());
        for (Map<String, Object> t : wallet.trace) {
            assertEquals(courier, t.get("neighborUserId"));
            assertEquals(1.2, ((Number) t.get("totalAmount")).doubleValue(), 0.001);
        }
        assertEquals(3, server.handler(Parcels.class).inStore().size());
        shadowOf(couriers).clickMenuItem(R.id.trace);
        RecyclerView days = next(WalletTraceAgentActivity.class).findViewById(R.id.recyclerView);
        waitFor(() -> laidOut(days) == 1 && days.getChildAt(0).findViewById(R.id.tvPaidAmount) != null);
        assertEquals("+2.40元", text(days.getChildAt(0), R.id.tvPaidAmount));
    }

    /** 扫描搜索 on the home tab: the camera reads a waybill and the search opens with it and finds its parcel. */
    @Test
    public void homeScanSearchFindsTheScannedParcel() throws Exception {
        server.handler(Parcels.class).put(StandInServer.obj("billCode", BILL, "expressCompanyCode", "YTO", "expressCompanyName", "圆通速递",
                "receiverPhone", "13912345678", "goodsStatusCode", Parcels.IN_STORE, "instorageTime", System.currentTimeMillis()));
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        Router.build("/main/MainActivity").navigation(app);
        MainActivity main = next(MainActivity.class);
        Fragment home = main.getSupportFragmentManager().getFragments().get(0);
        shadowOf(app).clearNextStartedActivities();
        ((HomeBinding) DataBindingUtil.getBinding(home.getView())).scanSearch.performClick();
        BScanActivity scan = next(BScanActivity.class);
        showToCamera(scan, BILL, scan::isFinishing);
        WaybillSearchActivity search = next(WaybillSearchActivity.class);
        assertEquals(BILL, text(search, R.id.etSearch));
        waitFor(() -> text(search, R.id.tvTotal).equals("共 1 条记录"));
    }
}
