package com.taldano.android.starfast.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.ixvoro.android.route.Router;
import com.selmerex.android.ui.BlankActivity;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.model.UserInfo;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.model.response.wallet.WalletInfoResp;
import com.taldano.android.starfast.databinding.HomeBinding;
import com.taldano.android.starfast.ui.shelf.StationTestBase;
import com.taldano.android.starfast.ui.appointment.AppointmentListActivity;
import com.taldano.android.starfast.ui.appointment.rate.AppointmentScanRateActivity;
import com.taldano.android.starfast.ui.home.HomeFragment;
import com.taldano.android.starfast.ui.inbound.InBoundActivity;
import com.taldano.android.starfast.ui.manage.WaybillManageFragment;
import com.taldano.android.starfast.ui.my.MyFragment;
import com.taldano.android.starfast.ui.statistics.StatisticsFragment;
import com.taldano.android.starfast.ui.home.orderqr.OrderQrCodeActivity;
import com.taldano.android.starfast.ui.statistics.detail.StatisticsDetailActivity;
import com.taldano.android.starfast.ui.home.function.HomeFunctionEditActivity;
import com.taldano.android.starfast.ui.outbound.OutBoundNewActivity;
import com.taldano.android.starfast.ui.register.PhoneRegisterActivity;
import com.taldano.android.starfast.ui.wallet.WalletMainActivity;
import com.taldano.android.starfast.ui.wallet.openwallet.OpenWalletActivity;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.amap.api.location.AMapLocationClient;
import com.baidu.tts.client.SpeechSynthesizer;
import standin.server.Parcels;

import standin.server.BaseDataHandler;
import standin.server.HomeHandler;
import standin.server.WalletHandler;

/**
 * After login the main screen opens on the home tab, which shows the counts and news the server gives
 * for today; a function tile opens its screen; the function editor moves a function off the home grid.
 * The "my" tab's wallet entry opens the wallet, on a login made from the app's start. The main screen
 * uploads where the device stands. The "my" tab's base-data sync takes the server's site info.
 */
@RunWith(RobolectricTestRunner.class)
public class MainHomeTest extends StationTestBase {

    private MainActivity openMain() {
        Router.build("/main/MainActivity").navigation(app);
        return next(MainActivity.class);
    }

    @Test
    public void homeTabShowsTodaysCountsAndATileOpensItsScreen() throws Exception {
        for (String bill : new String[]{"YT1000000000001", "YT1000000000002", "YT1000000000003"}) takeIn(bill);
        post("lq/api/confirmPickup", "{\"billCode\":\"YT1000000000002\",\"expressCode\":\"YTO\"}");
        server.handler(HomeHandler.class).news.get(0).put("title", "新版上线说明");

        MainActivity activity = openMain();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> "3".equals(text(root, R.id.tvInBoundNum)));
        assertEquals("1", text(root, R.id.tvOutBoundNum));
        assertEquals("2", text(root, R.id.tvWaitNum));
        // no overdue rule set yet: the tile asks for one
        assertEquals(View.VISIBLE, root.findViewById(R.id.tvSetOvertimeRule).getVisibility());
        // the server's news
        ArrayList<View> news = new ArrayList<>();
        waitFor(() -> {
            root.findViewsWithText(news, "新版上线说明", View.FIND_VIEWS_WITH_TEXT);
            return !news.isEmpty();
        });
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);

        // the usual-function grid: the "寄件" tile opens the sending module
        RecyclerView grid = root.findViewById(R.id.recyclerViewUsualFunction);
        View tile = null;
        for (int i = 0; i < grid.getChildCount() && tile == null; i++) {
            View child = grid.getChildAt(i);
            if (child instanceof ViewGroup && "寄件".equals(((TextView) child.findViewById(R.id.functionName)).getText().toString())) {
                tile = child;
            }
        }
        assertNotNull("no 寄件 tile", tile);
        shadowOf(app).clearNextStartedActivities();
        tile.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(BlankActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void mainScreenUploadsWhereTheDeviceStands() {
        openMain();
        List<Object> uploaded = server.handler(HomeHandler.class).locations;
        waitFor(() -> !uploaded.isEmpty());
        Map<?, ?> record = (Map<?, ?>) uploaded.get(0);
        assertEquals(SITE, record.get("siteCode"));
        assertEquals(AMapLocationClient.position.getLatitude(), ((Number) record.get("latitude")).doubleValue(), 1e-9);
        assertEquals(AMapLocationClient.position.getLongitude(), ((Number) record.get("longitude")).doubleValue(), 1e-9);
    }

    /** Starts the app from its launcher and logs in on the login screen; returns the main screen it opens. */
    private MainActivity logInToMain(String account, String password) {
        logInFromTheStart(account, password);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextScreen()) != null);
        return start(MainActivity.class, next[0]);
    }

    /** Taps the bottom navigation tab with this title. */
    private static void selectTab(MainActivity activity, String title) {
        ViewGroup bar = activity.findViewById(R.id.navigationBar);
        ArrayList<View> found = new ArrayList<>();
        bar.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        assertTrue("no tab " + title, !found.isEmpty());
        ((View) found.get(0).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's start sets up speech, so the first parcel handed out after login is spoken. */
    @Test
    public void firstOutboundScanAfterLoginIsSpoken() throws Exception {
        Map<String, Object> parcel = takeIn("YT9876543210123");
        MainActivity activity = logInToMain("13800000000", "123456");
        shadowOf(app).clearNextStartedActivities();
        activity.findViewById(R.id.tvScanOutBound).performClick();
        OutBoundNewActivity outbound = next(OutBoundNewActivity.class);
        showToCamera(outbound.getSupportFragmentManager().getFragments().get(0), "YT9876543210123",
                () -> Parcels.PICKED_UP.equals(parcel.get("goodsStatusCode")));
        waitFor(() -> SpeechSynthesizer.getSpokenTexts().stream().anyMatch(text -> text.endsWith("出库成功")));
    }

    /** An account without a mobile is sent to bind one at start; the mobile its SMS code checks becomes the account's. */
    @Test
    public void accountWithoutMobileTakesTheCheckedOne() {
        UserInfo user = AccountUtil.getInstance().getUserInfo();
        user.mobile = null;
        AccountUtil.getInstance().setUserInfo(user);
        openMain();
        // the start's real-name reminder, put off
        ArrayList<View> later = new ArrayList<>();
        waitFor(() -> {
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null) dialog.getWindow().getDecorView().findViewsWithText(later, "稍后认证", View.FIND_VIEWS_WITH_TEXT);
            return !later.isEmpty();
        });
        later.get(0).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextScreen()) != null && PhoneRegisterActivity.class.getName().equals(next[0].getComponent().getClassName()));
        PhoneRegisterActivity bind = start(PhoneRegisterActivity.class, next[0]);
        assertEquals("更换手机号", text(bind, R.id.tv_title));
        type(bind, R.id.et_mobile, "13900000009");
        bind.findViewById(R.id.btn_send_code).performClick();
        waitFor(() -> server.accounts().lastCaptcha("13900000009") != null);
        type(bind, R.id.et_code, "000000".equals(server.accounts().lastCaptcha("13900000009")) ? "111111" : "000000");
        bind.findViewById(R.id.btn_submit).performClick();
        toastIs("验证码错误");
        assertNull(server.accounts().users.get("13900000009"));

        type(bind, R.id.et_code, server.accounts().lastCaptcha("13900000009"));
        bind.findViewById(R.id.btn_submit).performClick();
        toastIs("手机号已更换");
        assertEquals("U100001", server.accounts().users.get("13900000009").userCode);
        assertNull(server.accounts().users.get("13800000000"));
        assertEquals("13900000009", AccountUtil.getInstance().getUserInfo().mobile);
    }

    @Test
    public void myTabWalletEntryOpensTheWalletScreens() {
        MainActivity activity = logInToMain("13800000000", "123456");
        selectTab(activity, "我的");
        View wallet = activity.findViewById(R.id.walletItem);
        assertEquals(View.VISIBLE, wallet.getVisibility());
        shadowOf(app).clearNextStartedActivities();

        // a wallet not opened yet: the opening screen
        wallet.performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextScreen()) != null);
        assertEquals(OpenWalletActivity.class.getName(), next[0].getComponent().getClassName());

        // an opened wallet: its home, with the wallet's info
        WalletHandler.Wallet opened = server.handler(WalletHandler.class).wallet(SITE);
        opened.status = 1;
        opened.walletUserId = "W1";
        wallet.performClick();
        waitFor(() -> (next[0] = nextScreen()) != null);
        assertEquals(WalletMainActivity.class.getName(), next[0].getComponent().getClassName());
        WalletInfoResp info = (WalletInfoResp) next[0].getSerializableExtra(WalletMainActivity.EXTRAS.getKey());
        assertEquals("W1", info.getUserid());
    }
    /** The tile of a function grid that shows this name, or null. */
    private static View tile(RecyclerView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            if (name.equals(((TextView) child.findViewById(R.id.functionName)).getText().toString())) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void functionEditMovesAFunctionOffTheHomeGrid() {
        MainActivity activity = openMain();
        RecyclerView usual = activity.findViewById(R.id.recyclerViewUsualFunction);
        RecyclerView more = activity.findViewById(R.id.recyclerViewMoreFunction);
        waitFor(() -> tile(usual, "取件码") != null);
        int moreCount = more.getAdapter().getItemCount();
        shadowOf(app).clearNextStartedActivities();

        activity.findViewById(R.id.tvFunctionEdit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent toEdit = nextScreen();
        assertEquals(HomeFunctionEditActivity.class.getName(), toEdit.getComponent().getClassName());
        ActivityController<HomeFunctionEditActivity> edit = Robolectric.buildActivity(HomeFunctionEditActivity.class, toEdit).setup();
        RecyclerView editUsual = edit.get().findViewById(R.id.recyclerUsualFunction);
        RecyclerView editMore = edit.get().findViewById(R.id.recyclerMoreFunction);
        tile(editUsual, "取件码").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(tile(editUsual, "取件码"));
        assertNotNull(tile(editMore, "取件码"));
        edit.pause().stop().destroy();

        // back on the home page, both areas were reloaded
        waitFor(() -> tile(usual, "取件码") == null && more.getAdapter().getItemCount() == moreCount + 1);
        // and the server keeps the areas as they were left
        List<Map<String, Object>> kept = server.handler(BaseDataHandler.class).homeFunctions;
        waitFor(() -> kept.stream().anyMatch(f -> "取件码".equals(f.get("functionName")) && "0".equals(String.valueOf(f.get("status")))));
    }
    /** The screen the next route opened, started as the app starts it. */
    private <T extends android.app.Activity> T open(Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = nextScreen();
        assertNotNull("nothing opened for " + type.getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    @Test
    public void homeEntriesOpenTheirScreens() throws Exception {
        MainActivity activity = openMain();
        HomeFragment homeFragment = (HomeFragment) activity.getSupportFragmentManager().getFragments().get(0);
        HomeBinding home = DataBindingUtil.getBinding(homeFragment.getView());
        shadowOf(app).clearNextStartedActivities();

        // the header row's 入库 shortcut: the inbound start
        home.inboundIcon.performClick();
        Intent[] inbound = new Intent[1];
        waitFor(() -> (inbound[0] = nextScreen()) != null);
        assertEquals(InBoundActivity.class.getName(), inbound[0].getComponent().getClassName());

        home.todayInboundLayout.performClick();
        StatisticsDetailActivity detail = open(StatisticsDetailActivity.class);
        assertEquals(DateTime.now().toString("YYYY-MM-dd") + " 统计详情", detail.getTitle().toString());

        // the site's order QR code, as the server gives it
        home.qrCodeImage.performClick();
        ImageView code = open(OrderQrCodeActivity.class).findViewById(R.id.ivQrCode);
        waitFor(() -> code.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        assertEquals("pages/site/index?siteCode=S0001", new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText());

        home.appointmentLayout.performClick();
        open(AppointmentListActivity.class);

        // the scan rates the home page fetched from the server
        waitFor(() -> !SpConfig.getInstance().getAptScanRate().isEmpty());
        home.scanRateLayout.performClick();
        TextView today = open(AppointmentScanRateActivity.class).findViewById(R.id.tvTodayScanRate);
        assertEquals("100.0%", today.getText().toString());
    }
    @Test
    public void staffWithoutPermissionsGetNeitherStatisticsNorWallet() {
        UserInfo staff = AccountUtil.getInstance().getUserInfo();
        staff.openService.get(0).isAdmin = 0;
        UserInfo.Function inbound = new UserInfo.Function();
        inbound.functionName = "入库";
        staff.functions = new ArrayList<>();
        staff.functions.add(inbound);
        AccountUtil.getInstance().setUserInfo(staff);

        MainActivity activity = openMain();
        ViewGroup bar = activity.findViewById(R.id.navigationBar);
        ArrayList<View> found = new ArrayList<>();
        bar.findViewsWithText(found, "业务统计", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(found.isEmpty());
        HomeFragment homeFragment = (HomeFragment) activity.getSupportFragmentManager().getFragments().get(0);
        HomeBinding home = DataBindingUtil.getBinding(homeFragment.getView());
        shadowOf(app).clearNextStartedActivities();
        home.todayInboundLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("本账号暂无业务统计权限，请联系店主进行开启。", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen());

        // a function the account may not use stays out of the home grid
        home.editFunction.performClick();
        HomeFunctionEditActivity edit = open(HomeFunctionEditActivity.class);
        RecyclerView editMore = edit.findViewById(R.id.recyclerMoreFunction);
        tile(editMore, "取件码").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(tile(editMore, "取件码"));
        assertEquals("本账号暂无取件码权限，请联系店主进行开启。", ShadowToast.getTextOfLatestToast());

        selectTab(activity, "我的");
        assertEquals(View.GONE, activity.findViewById(R.id.walletItem).getVisibility());
    }
    @Test
    public void staffWithoutInboundRightIsToldSoOnTheHomeTab() {
        UserInfo staff = AccountUtil.getInstance().getUserInfo();
        staff.openService.get(0).isAdmin = 0;
        staff.functions = new ArrayList<>();
        AccountUtil.getInstance().setUserInfo(staff);
        MainActivity activity = openMain();
        assertEquals(View.GONE, activity.findViewById(R.id.ivInboundSmall).getVisibility());
        shadowOf(app).clearNextStartedActivities();
        activity.findViewById(R.id.tvInBound).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("本账号暂无入库权限，请联系店主进行开启。", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen());
    }
    @Test
    public void edgeSwipeOnTheHomeTabOpensTheChosenScanScreen() {
        SpConfig.getInstance().setSlidingInboundSwitch(true);
        SpConfig.getInstance().setSlidingType("出库");
        MainActivity activity = openMain();
        View pager = activity.findViewById(R.id.viewPager);
        shadowOf(app).clearNextStartedActivities();

        // a swipe to the right of more than a quarter of the width on the first tab
        long now = android.os.SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, pager.getWidth() / 2f, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = nextScreen();
        assertNotNull(next);
        assertEquals(OutBoundNewActivity.class.getName(), next.getComponent().getClassName());

        // a short swipe opens no scan screen (it may land as a tap on the page's top row)
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_DOWN, 5, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 20, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
        Intent tapped = nextScreen();
        assertTrue(tapped == null || !OutBoundNewActivity.class.getName().equals(tapped.getComponent().getClassName()));
    }
    @Test
    public void scannerKeysOpenTheOutboundAndInboundScreens() {
        // a scanner phone (its model is read once, when the capture manager is first used)
        ShadowBuild.setModel("PDT-90P");
        MainActivity activity = openMain();
        shadowOf(app).clearNextStartedActivities();

        activity.onKeyDown(132, new KeyEvent(KeyEvent.ACTION_DOWN, 132));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = nextScreen();
        assertNotNull(next);
        assertEquals(OutBoundNewActivity.class.getName(), next.getComponent().getClassName());

        // the inbound key: the owner may store parcels, so the inbound screen opens
        activity.onKeyDown(131, new KeyEvent(KeyEvent.ACTION_DOWN, 131));
        Intent[] inbound = new Intent[1];
        waitFor(() -> (inbound[0] = nextScreen()) != null);
        assertEquals(InBoundActivity.class.getName(), inbound[0].getComponent().getClassName());
    }
    @Test
    public void myTabsBaseDataSyncTakesTheServersSiteInfo() {
        server.accounts().sites.get(SITE).put("serviceSiteName", "星星快收新名驿站");
        MainActivity activity = openMain();
        selectTab(activity, "我的");
        activity.findViewById(R.id.syncBaseDataItem).performClick();
        waitFor(() -> "同步完成".equals(text(activity, R.id.syncProgressText)));
        assertEquals("星星快收新名驿站", AccountUtil.getInstance().getSiteInfo().serviceSiteName);
        waitFor(() -> activity.findViewById(R.id.syncProgressLayout).getVisibility() == View.GONE);
        assertTrue(activity.findViewById(R.id.syncBaseDataItem).isClickable());
    }

    @Test
    public void eachTabShowsItsPage() {
        MainActivity activity = openMain();
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.viewPager);
        String[] titles = {"包裹管理", "业务统计", "我的", "首页"};
        Class<?>[] pages = {WaybillManageFragment.class, StatisticsFragment.class, MyFragment.class, HomeFragment.class};
        for (int i = 0; i < titles.length; i++) {
            selectTab(activity, titles[i]);
            Object shown = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
            assertTrue(titles[i], pages[i].isInstance(shown));
        }
    }
}
