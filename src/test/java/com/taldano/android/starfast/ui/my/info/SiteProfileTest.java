package com.taldano.android.starfast.ui.my.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.ui.OwnerSessionTestBase;
import com.taldano.android.starfast.ui.login.LoginActivity;
import com.taldano.android.starfast.ui.main.MainActivity;
import com.taldano.android.starfast.ui.map.MapActivity;
import com.taldano.android.starfast.ui.map.SearchLocationActivity;
import com.taldano.android.starfast.base.model.SiteInfo;
import com.taldano.android.starfast.ui.my.MyActivity;
import com.taldano.android.starfast.ui.my.expresssiteinquiry.ExpressSiteInquiryActivity;
import com.taldano.android.starfast.ui.my.info.site.SiteInfoActivity;
import com.taldano.android.starfast.ui.my.info.site.edit.SiteEditActivity;
import com.taldano.android.starfast.ui.my.info.site.sort.SiteSortActivity;
import com.taldano.android.starfast.ui.my.info.user.manage.UserAddActivity;
import com.taldano.android.starfast.ui.my.info.user.manage.UserManageActivity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.CheckBox;
import android.widget.ImageView;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.base.greendao.helper.ExpressDao2;
import com.taldano.android.starfast.base.permission.RxBus;
import com.taldano.android.starfast.common.EventHolders;
import com.taldano.android.starfast.ui.my.info.site.alliance.BindAllianceActivity;
import com.taldano.android.starfast.ui.my.info.site.alliance.edit.EditContract;
import com.taldano.android.starfast.ui.my.info.site.alliance.edit.EditPresenter;
import com.taldano.android.starfast.ui.my.info.site.alliance.qrcode.QRCodeActivity;
import com.taldano.android.starfast.ui.my.info.site.alliance.select.SelectExpressActivity;
import org.robolectric.shadows.ShadowDialog;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.AccountHandler;
import standin.server.SiteHandler;
import standin.server.StandInServer;

/**
 * The site profile edited on SiteEdit is saved on the server and shown again on
 * SiteInfo, its place chosen on the map; a staff member added on UserAdd is listed on UserManage; an account with two sites
 * switches to the other one from the "my" tab; express sites near the station are searched from the "my" page.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteProfileTest extends OwnerSessionTestBase {

    private <T extends Activity> ActivityController<T> open(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type, new Intent(app, type)).setup();
        screens.add(controller);
        return controller;
    }

    private Map<String, Object> serverSite() {
        return server.handler(AccountHandler.class).sites.get(SITE);
    }

    @Test
    public void siteProfileEditedIsSavedAndShownOnSiteInfo() {
        SiteEditActivity edit = open(SiteEditActivity.class).get();
        waitFor(() -> "星星快收测试驿站".equals(text(edit, R.id.e)));
        type(edit, R.id.e, "星星快收文三路驿站");
        type(edit, R.id.c, "13812345678");
        edit.findViewById(R.id.a).performClick();

        waitFor(() -> "星星快收文三路驿站".equals(AccountUtil.getInstance().getSiteInfo().serviceSiteName));
        assertEquals("星星快收文三路驿站", serverSite().get("serviceSiteName"));
        assertEquals("13812345678", serverSite().get("phone"));

        SiteInfoActivity info = open(SiteInfoActivity.class).get();
        assertEquals("星星快收文三路驿站", text(info, R.id.tvSiteName));
        assertEquals("13812345678", text(info, R.id.tvPhone));
        assertEquals(SITE, text(info, R.id.tvSiteCode));
    }

    @Test
    public void sitePlaceChosenOnTheMapIsSaved() {
        SiteEditActivity edit = open(SiteEditActivity.class).get();
        waitFor(() -> "星星快收测试驿站".equals(text(edit, R.id.e)));
        edit.findViewById(R.id.l).performClick();
        Intent toMap = shadowOf(edit).getNextStartedActivityForResult().intent;
        MapActivity map = Robolectric.buildActivity(MapActivity.class, toMap).setup().get();
        map.findViewById(R.id.btnSearch).performClick();
        Intent toSearch = shadowOf(map).getNextStartedActivityForResult().intent;
        SearchLocationActivity search = Robolectric.buildActivity(SearchLocationActivity.class, toSearch).setup().get();
        type(search, R.id.etKeyword, "西溪印象城");
        search.findViewById(R.id.btnConfirm).performClick();
        shadowOf(map).receiveResult(toSearch, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertTrue(text(map, R.id.tvLocation), text(map, R.id.tvLocation).startsWith("浙江省杭州市西湖区西溪印象城"));
        map.findViewById(R.id.btnConfirm).performClick();
        shadowOf(edit).receiveResult(toMap, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        assertEquals("浙江省杭州市西湖区文三路", text(edit, R.id.l));

        edit.findViewById(R.id.a).performClick();
        waitFor(() -> "西溪印象城".equals(serverSite().get("locationAddress")));
    }

    @Test
    public void siteEditLeftUntouchedClosesOnBackWithoutAsking() {
        SiteEditActivity edit = open(SiteEditActivity.class).get();
        waitFor(() -> "星星快收测试驿站".equals(text(edit, R.id.e)));
        edit.onBackPressed();
        assertTrue(edit.isFinishing());
    }

    @Test
    public void siteEditRefusesAnEmptyNameAndAnInvalidPhone() {
        SiteEditActivity edit = open(SiteEditActivity.class).get();
        waitFor(() -> "星星快收测试驿站".equals(text(edit, R.id.e)));
        type(edit, R.id.e, "");
        edit.findViewById(R.id.a).performClick();
        toastIs("请输入服务点名称");

        type(edit, R.id.e, "星星快收文三路驿站");
        type(edit, R.id.c, "12");
        edit.findViewById(R.id.a).performClick();
        toastIs("联系电话不合法，请修改");
        assertEquals("星星快收测试驿站", serverSite().get("serviceSiteName"));
    }

    @Test
    public void staffAddedWithoutPhoneIsListedOnUserManage() {
        ActivityController<UserManageActivity> manage = open(UserManageActivity.class);
        waitFor(() -> text(manage.get(), R.id.tvStaffCount).startsWith("员工（0/"));

        UserAddActivity add = open(UserAddActivity.class).get();
        type(add, R.id.etName, "李四");
        add.findViewById(R.id.btnNext).performClick();
        waitFor(() -> add.findViewById(R.id.etPassword) != null);
        type(add, R.id.etPassword, "abc123");
        type(add, R.id.etPasswordConfirm, "abc124");
        add.findViewById(R.id.btnSubmit).performClick();
        toastIs("两次输入的密码不一致");
        assertTrue(server.handler(SiteHandler.class).staff.getOrDefault(SITE, Map.of()).isEmpty());

        type(add, R.id.etPasswordConfirm, "abc123");
        add.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> !server.handler(SiteHandler.class).staff.getOrDefault(SITE, Map.of()).isEmpty());

        manage.pause().resume();
        LinearLayout list = manage.get().findViewById(R.id.staffList);
        waitFor(() -> list.getChildCount() == 1);
        assertTrue(((TextView) list.getChildAt(0)).getText().toString().startsWith("李四"));
        assertFalse(text(manage.get(), R.id.tvStaffCount).startsWith("员工（0/"));
    }

    /** The main screen on its "my" tab, opened from this intent. */
    private MainActivity myTab(Intent intent) {
        MainActivity main = start(MainActivity.class, intent);
        ViewGroup bar = main.findViewById(R.id.navigationBar);
        ArrayList<View> found = new ArrayList<>();
        bar.findViewsWithText(found, "我的", View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The owner's account given a second site S0002, logged in again; the main screen on its "my" tab. */
    private MainActivity myTabWithASecondSite() throws Exception {
        AccountHandler accounts = server.handler(AccountHandler.class);
        accounts.addSite("SP001", "S0002", "星星快收二号驿站");
        accounts.users.get("13800000000").siteCodes.add("S0002");
        logIn("13800000000", "123456");
        Router.build("/main/MainActivity").navigation(app);
        return myTab(shadowOf(app).getNextStartedActivity());
    }

    private static void chooseTheSecondSite(MainActivity main) {
        main.findViewById(R.id.changeSiteItem).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView sites = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ChangeSiteDialog"))
                .requireView().findViewById(R.id.lv_change_site);
        assertEquals(2, sites.getCount());
        assertTrue(sites.isItemChecked(0));
        sites.performItemClick(null, 1, 1);
    }

    @Test
    public void anAccountWithTwoSitesSwitchesToTheOtherOnTheMyTab() throws Exception {
        MainActivity main = myTabWithASecondSite();
        assertEquals("星星快收测试驿站", text(main, R.id.siteNameText));
        chooseTheSecondSite(main);

        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && MainActivity.class.getName().equals(next[0].getComponent().getClassName()));
        assertEquals("S0002", AccountUtil.getInstance().getSiteInfo().serviceSiteCode);
        assertTrue(SpConfig.getInstance().getRecentLoginServiceSite().contains("S0002"));
        MainActivity switched = myTab(next[0]);
        assertEquals("星星快收二号驿站", text(switched, R.id.siteNameText));
        assertEquals("服务点编号： S0002", text(switched, R.id.siteCodeText));
    }

    @Test
    public void aLockedSiteIsNotSwitchedToAndTheLoginOpens() throws Exception {
        MainActivity main = myTabWithASecondSite();
        server.handler(AccountHandler.class).sites.get("S0002").put("state", 0);
        chooseTheSecondSite(main);
        toastIs("服务点已锁定");
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && LoginActivity.class.getName().equals(next[0].getComponent().getClassName()));
        assertEquals(SITE, AccountUtil.getInstance().getSiteInfo().serviceSiteCode);
    }

    /** Long-presses the row at this position and drags it down over the next one. */
    private static void dragDown(RecyclerView list, int position) {
        View row = list.getChildAt(position);
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        for (int i = 1; i <= 10; i++) {
            // no idling while the row is held: the helper's scroll step posts itself again on every frame
            list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + i * row.getHeight() / 5f, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + 2 * row.getHeight(), 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void siteOrderSavedOnSiteSortIsReadBack() throws Exception {
        AccountHandler accounts = server.handler(AccountHandler.class);
        myTabWithASecondSite().findViewById(R.id.siteInfoItem).performClick();
        next(SiteInfoActivity.class).findViewById(R.id.btnSort).performClick();
        SiteSortActivity sort = next(SiteSortActivity.class);
        RecyclerView list = sort.findViewById(R.id.recyclerView);
        assertEquals("星星快收测试驿站", ((TextView) list.getChildAt(0).findViewById(R.id.siteName)).getText().toString());

        dragDown(list, 0);
        assertEquals("星星快收测试驿站", ((TextView) list.getChildAt(1).findViewById(R.id.siteName)).getText().toString());
        sort.findViewById(R.id.saveButton).performClick();
        waitFor(sort::isFinishing);
        assertEquals(List.of("S0002", "S0001"), accounts.users.get("13800000000").siteCodes);
        assertEquals("S0002", AccountUtil.getInstance().getUserInfo().openService.get(0).serviceSiteCode);
        assertTrue(shadowOf(sort).getResultIntent().getStringExtra("sort_site_list").startsWith("[{\"serviceSiteCode\":\"S0002\""));
    }

    @Test
    public void sortAnsweredWithAnotherStatusClosesItsLoadingDialog() throws Exception {
        server.on("ServiceSite/SortServiceSiteList", c -> StandInServer.obj("status", 2));
        myTabWithASecondSite().findViewById(R.id.siteInfoItem).performClick();
        next(SiteInfoActivity.class).findViewById(R.id.btnSort).performClick();
        SiteSortActivity sort = next(SiteSortActivity.class);
        dragDown(sort.findViewById(R.id.recyclerView), 0);
        sort.findViewById(R.id.saveButton).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(sort.isFinishing());
    }

    @Test
    public void allianceEditPresenterHearsNoCompanyChoiceOnceDestroyed() {
        List<List<Express>> shown = new ArrayList<>();
        EditPresenter presenter = new EditPresenter(new EditContract.View2() {
            public android.content.Context getViewContext() { return app; }
            public void showSiteInfo(SiteInfo siteInfo) { }
            public void showExpressList(List<Express> expresses) { shown.add(expresses); }
        });
        presenter.onDestroy();
        RxBus.getInstance().post(new EventHolders.ExpressListEvent(List.of(new Express("YTO", "圆通速递"))));
        assertEquals(1, shown.size());
    }

    /** Checks the company of this name on the express selection and confirms it. */
    private void chooseExpress(String name) {
        SelectExpressActivity select = next(SelectExpressActivity.class);
        ArrayList<View> boxes = new ArrayList<>();
        select.findViewById(R.id.expressList).findViewsWithText(boxes, name, View.FIND_VIEWS_WITH_TEXT);
        ((CheckBox) boxes.get(0)).setChecked(true);
        select.findViewById(R.id.btnConfirm).performClick();
        waitFor(select::isFinishing);
    }

    @Test
    public void allianceLeaderWhoScansTheSiteQrCodeIsListedGivenCompaniesAndUnbound() throws Exception {
        for (String[] company : new String[][] {{"YTO", "圆通速递"}, {"STO", "申通快递"}}) {
            // the site's cooperating companies as the login's express sync stores them
            Express express = new Express(company[0], company[1]);
            express.cooperate = true;
            ExpressDao2.insert(express);
        }
        SiteInfoActivity info = open(SiteInfoActivity.class).get();
        info.findViewById(R.id.btnAlliance).performClick();
        ActivityController<?> bindScreen = Robolectric.buildActivity(BindAllianceActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        screens.add(bindScreen);
        Activity bind = (Activity) bindScreen.get();
        assertEquals(SITE, text(bind, R.id.siteCode));
        bind.findViewById(R.id.selectExpressTitle).performClick();
        chooseExpress("圆通速递");
        shadowOf(Looper.getMainLooper()).idle();
        bind.findViewById(R.id.qrCodeButton).performClick();
        QRCodeActivity qr = next(QRCodeActivity.class);
        assertEquals("圆通速递", text(qr, R.id.tvExpressNames));
        ImageView code = qr.findViewById(R.id.ivQrCode);
        waitFor(() -> code.getDrawable() != null);

        // an alliance leader scans the code and opens its link
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String link = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(link)).POST(HttpRequest.BodyPublishers.ofString(
                "{\"userName\":\"王盟主\",\"mobile\":\"13900000001\"}")).build(), HttpResponse.BodyHandlers.ofString());

        ((ViewPager) bind.findViewById(R.id.viewPager)).setCurrentItem(1);
        bindScreen.pause().resume();
        LinearLayout leaders = bind.findViewById(R.id.allianceList);
        waitFor(() -> leaders.getChildCount() == 1);
        ViewGroup row = (ViewGroup) leaders.getChildAt(0);
        assertEquals("王盟主 13900000001 圆通速递", ((TextView) row.getChildAt(0)).getText().toString());

        row.getChildAt(1).performClick();
        chooseExpress("申通快递");
        assertEquals(List.of("YTO", "STO"), server.handler(SiteHandler.class).allianceUsers.get(SITE).get(0).get("expressCodes"));

        row.getChildAt(2).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> leaders.getChildCount() == 0 && text(bind, R.id.tvEmpty).equals("暂无关联的盟主"));
        assertTrue(server.handler(SiteHandler.class).allianceUsers.get(SITE).isEmpty());
    }

    @Test
    public void expressSitesAreSearchedInTheStationsCountyFromTheMyPage() {
        SiteInfo site = AccountUtil.getInstance().getSiteInfo();
        site.province = "浙江省";
        site.city = "杭州市";
        site.county = "西湖区";
        AccountUtil.getInstance().setSiteInfo(site);
        server.handler(SiteHandler.class).expressSites.add(StandInServer.obj("siteCode", "ZT-SH-01", "siteName", "中通上海网点",
                "expressName", "中通快递", "address", "上海市浦东新区文三路8号", "province", "上海市", "city", "上海市", "county", "浦东新区"));
        ActivityController<MyActivity> my = open(MyActivity.class);
        waitFor(() -> my.get().findViewById(R.id.expressSiteInquiryItem) != null);
        shadowOf(app).clearNextStartedActivities();
        my.get().findViewById(R.id.expressSiteInquiryItem).performClick();
        ExpressSiteInquiryActivity inquiry = next(ExpressSiteInquiryActivity.class);

        type(inquiry, R.id.etKeyword, "文三路");
        inquiry.findViewById(R.id.btnSearch).performClick();
        LinearLayout found = inquiry.findViewById(R.id.siteList);
        waitFor(() -> found.getChildCount() > 0);
        assertEquals(1, found.getChildCount());
        assertEquals("圆通速递 圆通杭州西湖网点", ((TextView) found.getChildAt(0)).getText().toString());
    }
}
