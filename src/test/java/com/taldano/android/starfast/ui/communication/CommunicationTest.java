package com.taldano.android.starfast.ui.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.DaoManager;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.ui.shelf.StationTestBase;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.server.CommHandler;
import standin.server.StandInServer;

/**
 * From the 通讯 tile the waiting parcels are counted, one gets the template chosen for it and both are
 * notified, the notices then show in the history and its detail with the template's text; a notice the carrier refuses
 * shows its reason and is sent again from the failed list, or removed from it; the history lists the
 * notices of the way its filter picks; the SMS sharing service is turned on; a template added is listed and made the site's default.
 * 催件 sent as 云呼 (the way chosen with its voice template) reaches the server as a voice call; a
 * reminder refused because the paying account ran out, or told before sending that the shared account ran out, leads
 * to buying packages for that account.
 * An SMS package bought from the package list reaches its result screen with the payment's answer
 * and is listed in the purchase records; an order still being paid is refreshed from its record.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunicationTest extends StationTestBase {

    private static final String BILL = "YT3333333333333";
    private static final String BILL2 = "YT3333333333334";

    @Before
    public void syncExpress() {
        DaoManager.getDaoSession().getExpressDao().insertOrReplace(new Express("YTO", "圆通速递"));
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> ActivityController<T> start(Intent intent) throws Exception {
        assertNotNull(intent);
        ActivityController<T> controller = Robolectric.buildActivity(
                (Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        screens.add(controller);
        return controller;
    }

    /** The screen the app started last (a route or a tap). */
    private <T extends Activity> ActivityController<T> next() throws Exception {
        return start(shadowOf(app).getNextStartedActivity());
    }

    /** The 通讯 tile of the home screen: its route. */
    private ActivityController<Activity> openCommunication() throws Exception {
        Router.build("/communication/activity/history/HistoryMainActivity").navigation();
        return next();
    }

    /** The row of a list at position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** The items a screen's list holds (its empty or failed row aside). */
    private static int rows(Activity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        return list.getAdapter() == null ? 0 : ((BindingAdapter<?>) list.getAdapter()).dataList.size();
    }

    /** The waiting list's notice sent and confirmed: the result it shows. */
    private static String notify(Activity waiting) {
        waiting.findViewById(R.id.btnConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void waitingParcelsAreCountedAndNotifiedWithTheChosenTemplateAndShowInTheHistory() throws Exception {
        takeIn(BILL);
        takeIn(BILL2, "YTO", "A", "2");
        ActivityController<Activity> home = openCommunication();
        home.get().findViewById(R.id.tvWaitNotify).performClick();
        ActivityController<Activity> waiting = next();
        RecyclerView list = waiting.get().findViewById(R.id.recyclerView);
        waitFor(() -> rows(waiting.get(), R.id.recyclerView) == 2);
        assertEquals("圆通速递　" + BILL, text(row(list, 0), R.id.tvExpressBill));
        assertEquals("共 2 条记录", text(waiting.get(), R.id.tvTotal));
        assertEquals("确认通知（2）", text(waiting.get(), R.id.btnConfirm));
        assertTrue(((CompoundButton) waiting.get().findViewById(R.id.cbSelectAll)).isChecked());

        // the first parcel's template: the evening one instead of the site's default
        row(list, 0).findViewById(R.id.btnEdit).performClick();
        Intent toEdit = shadowOf(app).getNextStartedActivity();
        ActivityController<Activity> edit = start(toEdit);
        RecyclerView templates = edit.get().findViewById(R.id.recyclerView);
        waitFor(() -> rows(edit.get(), R.id.recyclerView) == 2);
        assertEquals("晚间取件通知", text(row(templates, 1), R.id.tvName));
        row(templates, 1).performClick();
        edit.get().findViewById(R.id.btnSave).performClick();
        waitFor(edit.get()::isFinishing);
        shadowOf(waiting.get()).receiveResult(toEdit, Activity.RESULT_OK, shadowOf(edit.get()).getResultIntent());

        assertEquals("本次信息发送数量 2 条，其中\n2 条信息发送成功\n0 条信息发送失败", notify(waiting.get()));

        // back on 通讯: the notices sent, the first with the chosen template's text filled in
        String sent = "您的包裹已到，取件码A-1，驿站营业至21点";
        home.pause().resume();
        RecyclerView history = home.get().findViewById(R.id.recyclerView);
        waitFor(() -> rows(home.get(), R.id.recyclerView) == 2);
        assertEquals(sent, text(row(history, 1), R.id.tvContent));
        row(history, 1).performClick();
        ActivityController<Activity> detail = next();
        RecyclerView messages = detail.get().findViewById(R.id.recyclerView);
        waitFor(() -> rows(detail.get(), R.id.recyclerView) == 1);
        assertEquals(sent, text(row(messages, 0), R.id.tvContent));
        assertEquals("13912345678", text(detail.get(), R.id.tvPhone));
    }

    /** 催件 from its home tile, the parcels of today picked, with the site's default template. */
    private ActivityController<Activity> openRemindFilter() throws Exception {
        Router.build("/remind/WaybillFilterActivity").withString("filter_type", "remind").navigation();
        ActivityController<Activity> filter = next();
        ((ViewGroup) filter.get().findViewById(R.id.flexDateItems)).getChildAt(0).performClick();
        waitFor(() -> filter.get().findViewById(R.id.tvTemplates) != null && filter.get().findViewById(R.id.btnSubmit).isEnabled());
        return filter;
    }

    /** The filter's parcels listed for the reminder and reminded. */
    private ActivityController<Activity> remind(ActivityController<Activity> filter) throws Exception {
        filter.get().findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        ActivityController<Activity> remind = next();
        waitFor(() -> rows(remind.get(), R.id.recyclerView) == 1);
        remind.get().findViewById(R.id.btnRemind).performClick();
        return remind;
    }

    /** 催件 with the way chosen as 云呼 and a voice template: the server sends a voice call. */
    @Test
    public void remindChosenAsYunhuReachesTheServerAsAVoiceCall() throws Exception {
        takeIn(BILL);
        // logged in through the app, whose sync keeps the labels of the templates' keywords: the preview shows them, no markup
        logInFromTheStart("13800000000", "123456");
        waitFor(() -> nextScreen() != null);
        ActivityController<Activity> filter = openRemindFilter();
        assertEquals("短信模板：默认取件通知：【短信签名】您的快递公司包裹已到驿站，取件码货号", text(filter.get(), R.id.tvTemplates));
        filter.get().findViewById(R.id.tvMessageType).performClick();
        ListView ways = ShadowDialog.getLatestDialog().findViewById(R.id.lv_choice);
        shadowOf(ways).populateItems();
        ways.performItemClick(ways.getChildAt(1), 1, 1);
        assertEquals("通知方式：云呼（语音短信）", text(filter.get(), R.id.tvMessageType));
        assertEquals("", text(filter.get(), R.id.tvTemplates));
        assertFalse(filter.get().findViewById(R.id.btnSubmit).isEnabled());

        filter.get().findViewById(R.id.tvTemplates).performClick();
        Intent toTemplates = shadowOf(app).getNextStartedActivity();
        ActivityController<Activity> voice = start(toTemplates);
        shadowOf(voice.get()).setCallingActivity(filter.get().getComponentName());
        waitFor(() -> rows(voice.get(), R.id.recyclerView) == 1);
        row(voice.get().findViewById(R.id.recyclerView), 0).performClick();
        shadowOf(filter.get()).receiveResult(toTemplates, Activity.RESULT_OK, shadowOf(voice.get()).getResultIntent());
        assertTrue(text(filter.get(), R.id.tvTemplates).startsWith("云呼模板：云呼取件通知"));
        waitFor(filter.get().findViewById(R.id.btnSubmit)::isEnabled);

        ActivityController<Activity> remind = remind(filter);
        assertEquals("云呼（语音短信）", text(remind.get(), R.id.tvNoticeWay));
        waitFor(() -> "催件成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> call = server.handler(CommHandler.class).records.get(0);
        assertEquals("yunhu", call.get("messageType"));
        assertEquals("您好，您的圆通速递包裹已到驿站，取件码A-1", call.get("content"));
    }

    /** A reminder refused because the account paying the site's messages ran out: packages are bought for that account. */
    @Test
    public void remindRefusedForARunOutAccountBuysForThatAccount() throws Exception {
        takeIn(BILL);
        server.handler(CommHandler.class).arrearsAccount = StandInServer.obj("serviceSiteCode", "S0009", "serviceSiteName", "共享驿站", "isAdmin", 0);
        remind(openRemindFilter());
        assertEquals("【共享驿站】短信余额不足，请购买后再发送", buyForTheAccountNamed("共享驿站", "S0009"));
    }

    /** 催件 while the site shares the SMS of an account that ran out: told before sending, packages are bought for it. */
    @Test
    public void remindWhileTheSharedAccountRanOutBuysForThatAccount() throws Exception {
        takeIn(BILL);
        CommHandler comm = server.handler(CommHandler.class);
        comm.smsShareStatus = 1;
        comm.arrearsAccount = StandInServer.obj("serviceSiteCode", "S0009", "serviceSiteName", "共享驿站", "smsCount", -3);
        remind(openRemindFilter());
        assertEquals("【共享驿站】服务点短信余量已欠费，请先购买。", buyForTheAccountNamed("共享驿站", "S0009"));
        assertTrue(comm.records.isEmpty());
    }

    /** The run-out dialog's text; its 去购买 then opens the packages, the first bought for the account named. */
    private String buyForTheAccountNamed(String siteName, String siteCode) throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        AlertDialog runOut = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) runOut.findViewById(android.R.id.message)).getText().toString();
        runOut.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        ActivityController<Activity> packages = next();
        RecyclerView list = packages.get().findViewById(R.id.recyclerView);
        waitFor(() -> rows(packages.get(), R.id.recyclerView) == 2);
        row(list, 0).performClick();
        ActivityController<Activity> recharge = next();
        assertEquals(siteName, text(recharge.get(), R.id.tvSiteName));
        assertEquals(siteCode, text(recharge.get(), R.id.tvSiteCode));
        return message;
    }

    @Test
    public void refusedNoticeShowsItsReasonAndIsSentAgainFromTheFailedList() throws Exception {
        takeIn(BILL);
        server.handler(CommHandler.class).refusedPhones.add("13912345678");
        ActivityController<Activity> home = openCommunication();
        home.get().findViewById(R.id.tvWaitNotify).performClick();
        ActivityController<Activity> waiting = next();
        RecyclerView list = waiting.get().findViewById(R.id.recyclerView);
        waitFor(() -> rows(waiting.get(), R.id.recyclerView) == 1);
        assertEquals("本次信息发送数量 1 条，其中\n0 条信息发送成功\n1 条信息发送失败", notify(waiting.get()));
        assertEquals("号码无法接收短信", text(row(list, 0), R.id.tvFailReason));

        // the carrier takes the number again: the failed notice is sent from 通知失败
        server.handler(CommHandler.class).refusedPhones.clear();
        home.get().findViewById(R.id.tvNotifyFail).performClick();
        ActivityController<Activity> failed = next();
        RecyclerView failedList = failed.get().findViewById(R.id.recyclerView);
        waitFor(() -> rows(failed.get(), R.id.recyclerView) == 1);
        assertEquals("号码无法接收短信", text(row(failedList, 0), R.id.tvContent));
        failed.get().findViewById(R.id.btnResend).performClick();
        waitFor(() -> "1 条通知已重新发送".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> rows(failed.get(), R.id.recyclerView) == 0);
    }

    @Test
    public void failedNoticeRemovedLeavesTheFailedList() throws Exception {
        Map<String, Object> parcel = takeIn(BILL);
        parcel.put("noticeStatus", "失败");
        parcel.put("noticeError", "号码无法接收短信");
        openCommunication().get().findViewById(R.id.tvNotifyFail).performClick();
        ActivityController<Activity> failed = next();
        waitFor(() -> rows(failed.get(), R.id.recyclerView) == 1);
        failed.get().findViewById(R.id.btnRemove).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "已移除".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> rows(failed.get(), R.id.recyclerView) == 0);
        assertEquals("共 0 条记录", text(failed.get(), R.id.tvTotal));
    }

    @Test
    public void historyFilteredByWayListsOnlyItsNotices() throws Exception {
        List<Map<String, Object>> sent = server.handler(CommHandler.class).records;
        sent.add(StandInServer.obj("billCode", BILL, "expressCompanyName", "圆通速递", "messageType", "sms", "content", "短信通知", "status", "成功"));
        sent.add(StandInServer.obj("billCode", BILL2, "expressCompanyName", "圆通速递", "messageType", "yunhu", "content", "云呼通知", "status", "成功"));
        ActivityController<Activity> home = openCommunication();
        waitFor(() -> rows(home.get(), R.id.recyclerView) == 2);
        home.get().findViewById(R.id.tvFilter).performClick();
        PopupWindow filter = shadowOf(app).getLatestPopupWindow();
        row(filter.getContentView().findViewById(R.id.recyclerView), 2).performClick();
        assertFalse(filter.isShowing());
        assertEquals("云呼", text(home.get(), R.id.tvFilter));
        RecyclerView history = home.get().findViewById(R.id.recyclerView);
        waitFor(() -> rows(home.get(), R.id.recyclerView) == 1);
        assertEquals("云呼通知", text(row(history, 0), R.id.tvContent));
    }

    @Test
    public void smsSharingServiceIsTurnedOnFromTheCommunicationScreen() throws Exception {
        ActivityController<Activity> home = openCommunication();
        home.get().findViewById(R.id.tvShare).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // the screen turned while the switch is open: it is shown again, and still works
        home.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        TextView turn = ShadowDialog.getLatestDialog().findViewById(R.id.tvServiceSwitch);
        assertEquals("开启服务", turn.getText().toString());
        turn.performClick();
        waitFor(() -> "已开启服务".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.handler(CommHandler.class).smsShareStatus);
    }

    @Test
    public void templateAddedIsListedAndMadeTheDefault() throws Exception {
        ActivityController<Activity> home = openCommunication();
        home.get().findViewById(R.id.tvTemplate).performClick();
        ActivityController<Activity> templates = next();
        waitFor(() -> rows(templates.get(), R.id.recyclerView) == 2);
        templates.get().findViewById(R.id.btnAdd).performClick();
        Intent toAdd = shadowOf(app).getNextStartedActivity();
        ActivityController<Activity> add = start(toAdd);

        // a template needs its name
        ((EditText) add.get().findViewById(R.id.etContent)).setText("周末取件码${goodsNumber}");
        add.get().findViewById(R.id.btnSave).performClick();
        assertEquals("请输入模板名称", ShadowToast.getTextOfLatestToast());

        ((EditText) add.get().findViewById(R.id.etName)).setText("周末通知");
        add.get().findViewById(R.id.btnSave).performClick();
        waitFor(add.get()::isFinishing);
        shadowOf(templates.get()).receiveResult(toAdd, Activity.RESULT_OK, shadowOf(add.get()).getResultIntent());
        RecyclerView list = templates.get().findViewById(R.id.recyclerView);
        waitFor(() -> rows(templates.get(), R.id.recyclerView) == 3);
        assertEquals("周末通知", text(row(list, 2), R.id.tvName));

        // made the site's default template
        row(list, 2).findViewById(R.id.tvDefault).performClick();
        waitFor(() -> "已设为默认模板".equals(ShadowToast.getTextOfLatestToast()) && "默认模板".equals(text(row(list, 2), R.id.tvDefault)));
        assertEquals("设为默认", text(row(list, 0), R.id.tvDefault));
    }

    @Test
    public void smsPackageOrderReachesItsResultWithThePaymentsAnswer() throws Exception {
        ActivityController<Activity> home = openCommunication();
        home.get().findViewById(R.id.tvRecharge).performClick();
        ActivityController<Activity> packages = next();
        RecyclerView list = packages.get().findViewById(R.id.recyclerView);
        waitFor(() -> rows(packages.get(), R.id.recyclerView) == 2);
        assertEquals("500条  短信", text(row(list, 0), R.id.tvCount));
        row(list, 0).performClick();
        ActivityController<Activity> recharge = next();
        assertEquals("短信500条", text(recharge.get(), R.id.tvPackageName));

        // Alipay is refused while the phone has no Alipay app
        ((CompoundButton) recharge.get().findViewById(R.id.cbAlipay)).setChecked(true);
        recharge.get().findViewById(R.id.btnPay).performClick();
        assertEquals("您的手机未安装支付宝，不支持该付款方式", ShadowToast.getTextOfLatestToast());
        assertTrue(server.handler(CommHandler.class).orders.isEmpty());

        // with Alipay on the phone the order is made and paid by its QR code in the Alipay app
        installAlipay();
        recharge.get().findViewById(R.id.btnPay).performClick();
        waitFor(() -> {
            Intent started = shadowOf(app).peekNextStartedActivity();
            return started != null && started.getData() != null && "alipays".equals(started.getData().getScheme());
        });
        shadowOf(app).getNextStartedActivity();
        assertEquals(1, server.handler(CommHandler.class).orders.size());

        // still in Alipay: the purchase records hold it 购买中, and its detail's 刷新状态 asks for the payment's answer
        assertTrue(shadowOf(packages.get()).clickMenuItem(Menu.FIRST));
        ActivityController<Activity> pending = next();
        waitFor(() -> rows(pending.get(), R.id.recyclerView) == 1);
        row(pending.get().findViewById(R.id.recyclerView), 0).performClick();
        ActivityController<Activity> order = next();
        assertEquals("购买中", text(order.get(), R.id.p));
        assertTrue(order.get().findViewById(R.id.s).isShown());
        order.get().findViewById(R.id.s).performClick();
        waitFor(() -> "交易已关闭".equals(text(order.get(), R.id.p)));

        // back from Alipay: the order's status, unpaid as the payment stand-in answers
        recharge.pause().resume();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        ActivityController<Activity> result = next();
        assertEquals("交易已关闭", text(result.get(), R.id.tvResult));
        assertEquals("短信500条　22.5元", text(result.get(), R.id.tvPackage));

        // the order in the purchase records, opened from the package screen's menu
        assertTrue(shadowOf(packages.get()).clickMenuItem(Menu.FIRST));
        ActivityController<Activity> records = next();
        RecyclerView orders = records.get().findViewById(R.id.recyclerView);
        waitFor(() -> rows(records.get(), R.id.recyclerView) == 1);
        assertEquals("交易已关闭", text(row(orders, 0), R.id.tvStatus));
        assertEquals("22.5元", text(row(orders, 0), R.id.tvFee));
    }
}
