package com.taldano.android.starfast.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.greendao.DaoManager;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.model.response.wallet.WalletInfoResp;
import com.taldano.android.starfast.ui.OwnerSessionTestBase;
import com.taldano.android.starfast.ui.main.MainActivity;
import com.taldano.android.starfast.ui.my.courier.CourierListActivity;
import com.taldano.android.starfast.ui.my.courier.opencourier.OpenCourierServiceActivity;
import com.taldano.android.starfast.ui.wallet.changepwd.ChangePwdActivity;
import com.taldano.android.starfast.ui.wallet.openwallet.OpenWalletActivity;
import com.taldano.android.starfast.ui.wallet.sendsms.SendSmsActivity;
import com.taldano.android.starfast.ui.wallet.trace.WalletTraceActivity;
import com.taldano.android.starfast.ui.wallet.trace.WalletTraceDetailActivity;
import com.taldano.android.starfast.ui.wallet.trace.agent.WalletTraceAgentActivity;
import com.taldano.android.starfast.ui.wallet.trace.agent.list.WalletTraceAgentListActivity;
import com.taldano.android.starfast.ui.wallet.withdraw.WithdrawActivity;
import com.taldano.android.starfast.widget.EnterTransactionPwdDialog;
import com.taldano.android.starfast.widget.SmsEditText;
import com.taldano.android.starfast.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.server.WalletHandler;

/**
 * The wallet (open it with an SMS code and a transaction password, its balance, trace list and
 * detail, withdrawal behind the transaction password, password change, the withdrawal accounts bound
 * and unbound) and the courier collection service (switched on from the "my" tab, the couriers bound
 * to the site listed and searched, one unbound), with the site owner of S0001 logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends OwnerSessionTestBase {

    private WalletHandler wallet;

    @Before
    public void setUp() {
        wallet = server.handler(WalletHandler.class);
    }

    /** A wallet opened before, with its password, a bound Alipay account and fees paid in by a courier. */
    private String openedWallet(String password) {
        WalletHandler.Wallet w = wallet.wallet(SITE);
        w.status = 1;
        w.walletUserId = "W1";
        w.phone = "13800000000";
        w.passwordDigest = WalletHandler.digest("W1", password);
        String courier = wallet.addCourier(SITE, "张三", "13700000000", "YTO", "圆通速递", 1.5);
        wallet.collect(SITE, courier, "YT0001", "YTO", 6.0, System.currentTimeMillis() - 60000);
        wallet.collect(SITE, courier, "YT0002", "YTO", 4.0, System.currentTimeMillis() - 30000);
        return courier;
    }

    /** The wallet home as the "my" tab opens it: with the wallet info read from the wallet server. */
    private WalletMainActivity openWalletMain() {
        WalletInfoResp[] info = new WalletInfoResp[1];
        new RequestExecutor().getWalletInfo(new RequestExecutor.ApiCallback<WalletInfoResp>() {
            @Override
            public void onSuccess(WalletInfoResp data) {
                info[0] = data;
            }
        });
        waitFor(() -> info[0] != null);
        Intent intent = new Intent(app, WalletMainActivity.class).putExtra(WalletMainActivity.EXTRAS.getKey(), info[0]);
        return start(WalletMainActivity.class, intent);
    }

    /** Types the transaction password into the dialog the order asks it with. */
    private static void enterPassword(String password) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof EnterTransactionPwdDialog && ShadowDialog.getLatestDialog().isShowing());
        ((SmsEditText) ShadowDialog.getLatestDialog().findViewById(R.id.smsEditText)).setText(password);
    }

    @Test
    public void walletOpenedWithASetPasswordShowsTheBalanceOfItsTrace() {
        String courier = wallet.addCourier(SITE, "张三", "13700000000", "YTO", "圆通速递", 1.5);
        wallet.collect(SITE, courier, "YT0001", "YTO", 2.5, System.currentTimeMillis() - 60000);
        wallet.collect(SITE, courier, "YT0002", "YTO", 1.5, System.currentTimeMillis() - 30000);
        wallet.collect(SITE, courier, "YT0003", "YTO", 3.0, System.currentTimeMillis()).put("tradeStatus", 0);

        OpenWalletActivity openWallet = start(OpenWalletActivity.class, new Intent(app, OpenWalletActivity.class));
        openWallet.findViewById(R.id.tvOpen).performClick();
        SendSmsActivity sms = next(SendSmsActivity.class);
        assertEquals(1, wallet.wallet(SITE).status);

        // a wrong code is refused, the one sent to the phone goes on to the password
        sms.findViewById(R.id.tvGetCode).performClick();
        waitFor(() -> wallet.lastSms(SITE) != null);
        type(sms, R.id.etCode, "000000".equals(wallet.lastSms(SITE)) ? "111111" : "000000");
        sms.findViewById(R.id.tvNext).performClick();
        toastIs("验证码错误");
        type(sms, R.id.etCode, wallet.lastSms(SITE));
        sms.findViewById(R.id.tvNext).performClick();
        ChangePwdActivity setPwd = next(ChangePwdActivity.class);
        assertEquals("设置交易密码", setPwd.getTitle().toString());

        type(setPwd, R.id.etNewPwd, "246810");
        type(setPwd, R.id.etConfirmPwd, "246811");
        setPwd.findViewById(R.id.tvConfirm).performClick();
        toastIs("两次输入的交易密码不一致");
        type(setPwd, R.id.etConfirmPwd, "246810");
        setPwd.findViewById(R.id.tvConfirm).performClick();
        WalletMainActivity main = next(WalletMainActivity.class);

        String walletUserId = wallet.wallet(SITE).walletUserId;
        assertEquals(WalletHandler.digest(walletUserId, "246810"), wallet.wallet(SITE).passwordDigest);
        // 2.50 + 1.50 paid in; the failed 3.00 counts for nothing
        assertEquals("4.00", text(main, R.id.tvBalance));
        assertEquals(walletUserId, AccountUtil.getInstance().getWalletUserId());
    }

    /** The withdrawal screen the wallet home opens, the amount ordered on it. */
    private WithdrawActivity withdraw(WalletMainActivity main, String amount) {
        WithdrawActivity withdraw = tap(main, R.id.tvWithdraw, WithdrawActivity.class);
        waitFor(() -> text(withdraw, R.id.tvRate).contains("0.006"));
        type(withdraw, R.id.etAmount, amount);
        withdraw.findViewById(R.id.tvWithdraw).performClick();
        return withdraw;
    }

    @Test
    public void withdrawalIsRefusedWithAWrongPasswordAndPaidOutWithTheRightOne() {
        openedWallet("135790");
        WalletMainActivity main = openWalletMain();
        assertEquals("10.00", text(main, R.id.tvBalance));

        // no withdrawal account bound at the providers: refused in the app
        withdraw(main, "5");
        assertEquals("请先绑定支付宝或微信提现账户", ShadowToast.getTextOfLatestToast());

        wallet.bindAccount(SITE, "ALIBAR", "owner@example.com", "店主");
        main = openWalletMain();
        WithdrawActivity withdraw2 = withdraw(main, "20");
        assertEquals("提现金额不能大于可用余额", ShadowToast.getTextOfLatestToast());

        type(withdraw2, R.id.etAmount, "5");
        withdraw2.findViewById(R.id.tvWithdraw).performClick();
        enterPassword("135791");
        toastIs("交易密码错误");
        assertEquals(10.0, wallet.balance(SITE), 0.001);

        // the order stays: the password asked again pays it out
        withdraw2.findViewById(R.id.tvWithdraw).performClick();
        enterPassword("135790");
        waitFor(withdraw2::isFinishing);
        assertEquals(5.0, wallet.balance(SITE), 0.001);
        WalletMainActivity home = main;
        waitFor(() -> "5.00".equals(text(home, R.id.tvBalance)));

        // the trace: the withdrawal and the day's in-storage fees, totals of the period
        shadowOf(app).clearNextStartedActivities();
        home.findViewById(R.id.tvTrace).performClick();
        WalletTraceActivity trace = next(WalletTraceActivity.class);
        RecyclerView list = trace.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("收入¥+10.00", text(trace, R.id.tvIncome));
        assertEquals("支出¥-5.00", text(trace, R.id.tvExpenses));
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View withdrawal = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View row = list.getChildAt(i);
            if ("提现".equals(text(row, R.id.tvTradeType))) withdrawal = row;
        }
        assertNotNull("no withdrawal line", withdrawal);
        withdrawal.performClick();
        WalletTraceDetailActivity detail = next(WalletTraceDetailActivity.class);
        assertEquals("-5.00", text(detail, R.id.tvTotalAmount));
        assertEquals("支付宝提现", text(detail, R.id.tvWithdrawType));
        assertEquals("4.97元", text(detail, R.id.tvPaidAmount));
    }

    @Test
    public void theTraceFilteredToTodayThenTappedOffReadsTheLastThirtyDaysAgain() {
        WalletTraceActivity trace = start(WalletTraceActivity.class, new Intent(app, WalletTraceActivity.class));
        String lastThirtyDays = text(trace, R.id.tvDateInterval);
        trace.findViewById(R.id.tvFilter).performClick();
        RecyclerView dates = trace.findViewById(R.id.recyclerViewDate);
        waitFor(() -> dates.getChildCount() == 4);
        dates.getChildAt(0).performClick(); // 今天
        dates.getChildAt(0).performClick();
        assertEquals(lastThirtyDays, text(trace, R.id.tvDateInterval));
    }

    @Test
    public void wechatIsBoundWithdrawnToAndUnboundWithThePasswordThenAlipayIsBound() {
        openedWallet("135790");
        wallet.weixinUsers.put("wx-code-7", "店主微信");
        WalletMainActivity main = openWalletMain();
        assertEquals("未绑定", text(main, R.id.tvWechatAccount));

        // WeChat answers the auth the wallet asks for with the user's code
        main.findViewById(R.id.tvWechatBind).performClick();
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.code = "wx-code-7";
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(answer);
        waitFor(() -> "店主微信　已绑定".equals(text(main, R.id.tvWechatAccount)));
        assertEquals("解绑", text(main, R.id.tvWechatBind));

        WithdrawActivity withdraw = withdraw(main, "5");
        assertEquals("提现到微信：店主微信", text(withdraw, R.id.tvAccount));
        enterPassword("135790");
        waitFor(withdraw::isFinishing);
        assertEquals("wx-openid-wx-code-7", wallet.trace.get(wallet.trace.size() - 1).get("receiverId"));

        // 解绑 asks the transaction password: a wrong one is refused
        main.findViewById(R.id.tvWechatBind).performClick();
        enterPassword("000000");
        toastIs("交易密码错误");
        main.findViewById(R.id.tvWechatBind).performClick();
        enterPassword("135790");
        waitFor(() -> "未绑定".equals(text(main, R.id.tvWechatAccount)));
        assertEquals(null, wallet.wallet(SITE).weixinAccount);

        // Alipay: the app opened with the server's auth sign; back from it, the account its user authorised
        installAlipay();
        wallet.alipayAuthorizer = new String[]{"owner@example.com", "店主"};
        shadowOf(app).clearNextStartedActivities();
        main.findViewById(R.id.tvAlipayBind).performClick();
        Intent[] toAlipay = new Intent[1];
        waitFor(() -> (toAlipay[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertTrue(toAlipay[0].getDataString().contains(Uri.encode(wallet.wallet(SITE).alipaySign)));
        for (ActivityController<?> screen : screens) {
            if (screen.get() == main) screen.pause().resume();
        }
        waitFor(() -> "店主　已绑定".equals(text(main, R.id.tvAlipayAccount)));
    }

    @Test
    public void passwordChangeNeedsTheOldPassword() {
        openedWallet("135790");
        WalletMainActivity main = openWalletMain();
        main.findViewById(R.id.tvChangePwd).performClick();
        ChangePwdActivity change = next(ChangePwdActivity.class);
        assertEquals("修改交易密码", change.getTitle().toString());

        type(change, R.id.etOldPwd, "000000");
        type(change, R.id.etNewPwd, "112233");
        type(change, R.id.etConfirmPwd, "112233");
        change.findViewById(R.id.tvConfirm).performClick();
        toastIs("原交易密码错误");
        assertEquals(WalletHandler.digest("W1", "135790"), wallet.wallet(SITE).passwordDigest);

        type(change, R.id.etOldPwd, "135790");
        change.findViewById(R.id.tvConfirm).performClick();
        waitFor(change::isFinishing);
        assertEquals(WalletHandler.digest("W1", "112233"), wallet.wallet(SITE).passwordDigest);
    }

    /** The main screen's "my" tab, as the app shows it after login. */
    private View myTab(MainActivity main) {
        ViewGroup bar = main.findViewById(R.id.navigationBar);
        ArrayList<View> found = new ArrayList<>();
        bar.findViewsWithText(found, "我的", View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearNextStartedActivities();
        return main.findViewById(R.id.courierServiceItem);
    }

    /** Searches the list; it must come to show only this courier. */
    private static void searchFinds(CourierListActivity list, String content, String name) {
        RecyclerView couriers = list.findViewById(R.id.recyclerView);
        type(list, R.id.etSearch, content);
        list.findViewById(R.id.tvSearch).performClick();
        waitFor(() -> {
            List<String> names = new ArrayList<>();
            for (int i = 0; i < laidOut(couriers); i++) {
                TextView shown = couriers.getChildAt(i).findViewById(R.id.tvCourierName);
                if (shown != null) names.add(shown.getText().toString());
            }
            return List.of(name).equals(names);
        });
    }

    @Test
    public void courierServiceIsSwitchedOnByItsScreenThenItsListSearchesCouriers() {
        WalletHandler.Wallet w = wallet.wallet(SITE);
        w.status = 1;
        w.walletUserId = "W1";
        wallet.addCourier(SITE, "李四", "13600000000", "ZTO", "中通快递", 1.2);
        wallet.addCourier(SITE, "王五", "13500000000", "YTO", "圆通速递", 1.0);
        logInFromTheStart("13800000000", "123456");
        Intent[] toMain = new Intent[1];
        waitFor(() -> (toMain[0] = nextScreen()) != null);
        View courierService = myTab(start(MainActivity.class, toMain[0]));

        // not switched on yet: the service screen, whose 去开通 switches it on and opens the list
        courierService.performClick();
        OpenCourierServiceActivity openService = next(OpenCourierServiceActivity.class);
        openService.findViewById(R.id.tvBtn).performClick();
        next(CourierListActivity.class);
        assertEquals(1, w.openDaishou);

        // switched on: the tap opens the list, whose search finds a courier by name and by phone
        courierService.performClick();
        CourierListActivity list = next(CourierListActivity.class);
        searchFinds(list, "李四", "李四");
        searchFinds(list, "13500000000", "王五");
    }

    @Test
    public void aBoundCourierIsListedWithHisFeesThenUnbound() {
        WalletHandler.Wallet w = wallet.wallet(SITE);
        w.status = 1;
        w.walletUserId = "W1";
        w.openDaishou = 1;
        // a courier binds himself by the applet code the add screen saves
        wallet.addCourier(SITE, "李四", "13600000000", "ZTO", "中通快递", 1.2);
        Router.build("/main/MainActivity").navigation(app);
        myTab(next(MainActivity.class)).performClick();
        CourierListActivity list = next(CourierListActivity.class);
        RecyclerView couriers = list.findViewById(R.id.recyclerView);
        waitFor(() -> couriers.getAdapter().getItemCount() == 1 && couriers.getChildCount() == 1
                && couriers.getChildAt(0).findViewById(R.id.tvCourierName) != null);
        android.view.View row = couriers.getChildAt(0);
        assertEquals("李四", text(row, R.id.tvCourierName));
        assertEquals("13600000000", text(row, R.id.tvPhone));
        // 代收记录 stands on the action bar, not in its overflow
        ArrayList<View> onBar = new ArrayList<>();
        list.getWindow().getDecorView().findViewsWithText(onBar, "代收记录", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, onBar.size());

        // the fees he paid in: one line a day in the service's trace, the parcels of that day behind it
        String courier = String.valueOf(wallet.couriers.get(0).get("neighborUserId"));
        wallet.collect(SITE, courier, "ZT0001", "ZTO", 1.2, System.currentTimeMillis() - 60000);
        wallet.collect(SITE, courier, "ZT0002", "ZTO", 1.2, System.currentTimeMillis() - 30000);
        DaoManager.getDaoSession().getExpressDao().insert(new Express("ZTO", "中通快递"));
        shadowOf(list).clickMenuItem(R.id.trace);
        WalletTraceAgentActivity agent = next(WalletTraceAgentActivity.class);
        RecyclerView days = agent.findViewById(R.id.recyclerView);
        waitFor(() -> days.getChildCount() == 1 && days.getChildAt(0).findViewById(R.id.tvPaidAmount) != null);
        assertEquals("+2.40元", text(days.getChildAt(0), R.id.tvPaidAmount));
        days.getChildAt(0).performClick();
        WalletTraceAgentListActivity parcels = next(WalletTraceAgentListActivity.class);
        RecyclerView bills = parcels.findViewById(R.id.recyclerView);
        waitFor(() -> bills.getChildCount() == 2);
        assertEquals("单号:ZT0002", text(bills.getChildAt(0), R.id.tvBillCode));
        assertEquals("中通快递", text(bills.getChildAt(1), R.id.tvExpressName));

        row.findViewById(R.id.tvCancelCooperation).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> wallet.couriers.isEmpty());
        // the list is read again: only its empty row is left
        waitFor(() -> couriers.getChildCount() == 1 && couriers.getChildAt(0).findViewById(R.id.tvCourierName) == null);
        assertEquals("暂无合作快递员", text(couriers.getChildAt(0), R.id.tvEmpty));
    }
}
