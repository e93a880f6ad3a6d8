package com.taldano.android.starfast.ui.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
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

import standin.server.CommHandler;

/**
 * J8: from the 通讯 tile a waiting parcel gets the template chosen for it and is notified, the notice
 * then shows in the history and its detail with the template's text; a notice the carrier refuses
 * shows its reason and is sent again from the failed list; a template added is listed and made the
 * site's default.
 * J9: an SMS package bought from the package list reaches its result screen with the payment's answer
 * and is listed in the purchase records.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunicationTest extends StationTestBase {

    private static final String BILL = "YT3333333333333";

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
    public void waitingParcelIsNotifiedWithTheChosenTemplateAndShowsInTheHistory() throws Exception {
        takeIn(BILL);
        ActivityController<Activity> home = openCommunication();
        home.get().findViewById(R.id.tvWaitNotify).performClick();
        ActivityController<Activity> waiting = next();
        RecyclerView list = waiting.get().findViewById(R.id.recyclerView);
        waitFor(() -> rows(waiting.get(), R.id.recyclerView) == 1);
        assertEquals("圆通速递　" + BILL, text(row(list, 0), R.id.tvExpressBill));

        // the parcel's template: the evening one instead of the site's default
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

        assertEquals("本次信息发送数量 1 条，其中\n1 条信息发送成功\n0 条信息发送失败", notify(waiting.get()));

        // back on 通讯: the notice sent, with the chosen template's text filled in
        String sent = "您的包裹已到，取件码A-1，驿站营业至21点";
        home.pause().resume();
        RecyclerView history = home.get().findViewById(R.id.recyclerView);
        waitFor(() -> rows(home.get(), R.id.recyclerView) == 1);
        assertEquals(sent, text(row(history, 0), R.id.tvContent));
        row(history, 0).performClick();
        ActivityController<Activity> detail = next();
        RecyclerView messages = detail.get().findViewById(R.id.recyclerView);
        waitFor(() -> rows(detail.get(), R.id.recyclerView) == 1);
        assertEquals(sent, text(row(messages, 0), R.id.tvContent));
        assertEquals("13912345678", text(detail.get(), R.id.tvPhone));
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
        ComponentName alipay = new ComponentName("com.eg.android.AlipayGphone", "com.eg.android.AlipayGphone.AlipayLogin");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(alipay);
        IntentFilter opens = new IntentFilter(Intent.ACTION_VIEW);
        opens.addCategory(Intent.CATEGORY_DEFAULT);
        opens.addDataScheme("alipays");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(alipay, opens);
        recharge.get().findViewById(R.id.btnPay).performClick();
        waitFor(() -> {
            Intent started = shadowOf(app).peekNextStartedActivity();
            return started != null && started.getData() != null && "alipays".equals(started.getData().getScheme());
        });
        shadowOf(app).getNextStartedActivity();
        assertEquals(1, server.handler(CommHandler.class).orders.size());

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
