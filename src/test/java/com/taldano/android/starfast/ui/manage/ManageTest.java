package com.taldano.android.starfast.ui.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.DaoManager;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.model.response.WaybillListItemResModel;
import com.taldano.android.starfast.ui.manage.detail.WaybillDetailActivity;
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
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.server.CommHandler;
import standin.server.Parcels;
import standin.server.StandInServer;

/**
 * J7: the parcels the server holds are listed on the manage screen and filtered for a reminder, one opens in the waybill
 * detail and its receiver phone is edited and saved; a waybill the server does not hold closes
 * the detail with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageTest {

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
        clearStatic(LoadingDialog.class, null, "dialog", "messageView");
        server = StandInServer.start();
        System.setProperty("starfast.baseUrl", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        ManageSession.logIn(server);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        server.stop();
    }

    private Map<String, Object> takeIn(String billCode, String phone) {
        return server.handler(Parcels.class).put(StandInServer.obj("billCode", billCode, "expressCompanyCode", "YTO",
                "expressCompanyName", "圆通速递", "receiverName", "张三", "receiverPhone", phone,
                "shelfName", "A", "goodsNumber", "A-1", "goodsStatusCode", Parcels.IN_STORE, "statusName", "待取件",
                "instorageTime", System.currentTimeMillis()));
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T start(Intent intent) throws Exception {
        assertNotNull(intent);
        ActivityController<T> controller = Robolectric.buildActivity(
                (Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        screens.add(controller);
        return controller.get();
    }

    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void listedParcelOpensInDetailAndItsPhoneEditIsSaved() throws Exception {
        takeIn("YT1000000000001", "13900000001");
        Map<String, Object> parcel = takeIn("YT1000000000002", "13900000002");
        Router.build("/manage/WaybillManageActivity").navigation();
        Activity manage = start(shadowOf(app).getNextStartedActivity());
        Fragment list = ((androidx.fragment.app.FragmentActivity) manage).getSupportFragmentManager().getFragments().get(0);
        RecyclerView rows = list.getView().findViewById(R.id.recyclerView);
        BindingAdapter<?> adapter = (BindingAdapter<?>) rows.getAdapter();
        waitFor(() -> adapter.getDataList().size() == 2);
        assertEquals("YT1000000000002", ((WaybillListItemResModel) adapter.getItem(1)).billCode);

        rows.scrollToPosition(1);
        rows.forceLayout();
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent toDetail = shadowOf(app).getNextStartedActivity();
        assertEquals(WaybillDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        assertEquals("YT1000000000002", toDetail.getStringExtra("billCode"));
        WaybillDetailActivity detail = start(toDetail);
        waitFor(() -> detail.findViewById(R.id.tv_modify_phone) != null && "13900000002".equals(receiverPhone(detail)));

        detail.findViewById(R.id.tv_modify_phone).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etPhone)).setText("13911112222");
        dialog.findViewById(R.id.btnConfirm).performClick();
        waitFor(() -> "手机号已修改".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13911112222", parcel.get("receiverPhone"));
        assertEquals("13911112222", receiverPhone(detail));
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    @Test
    public void parcelIsFoundBySearchingItsReceiversPhone() throws Exception {
        takeIn("YT1000000000001", "13900000001");
        takeIn("YT1000000000002", "13900000002");
        Router.build("/search/WaybillSearchActivity").navigation();
        Activity search = start(shadowOf(app).getNextStartedActivity());
        EditText input = search.findViewById(R.id.etSearch);
        search.findViewById(R.id.btnSearch).performClick();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());

        input.setText("13900000002");
        search.findViewById(R.id.btnSearch).performClick();
        RecyclerView rows = search.findViewById(R.id.recyclerView);
        BindingAdapter<?> adapter = (BindingAdapter<?>) rows.getAdapter();
        waitFor(() -> adapter.getDataList().size() == 1);
        assertEquals("YT1000000000002", ((WaybillListItemResModel) adapter.getItem(0)).billCode);
    }

    @Test
    public void detailOfAWaybillNotHeldClosesWithTheServersMessage() throws Exception {
        Router.build("/manage/WaybillDetailActivity").withString("billCode", "YT9999999999999")
                .withString("expressCode", "YTO").navigation();
        WaybillDetailActivity detail = start(shadowOf(app).getNextStartedActivity());
        waitFor(detail::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("运单不存在"));
    }

    @Test
    public void remindFilterListsTheInStoreParcelsOfTheChosenCompany() throws Exception {
        takeIn("YT1000000000001", "13900000001");
        takeIn("YT1000000000002", "13900000002").put("goodsStatusCode", Parcels.PICKED_UP);
        takeIn("ZT1000000000003", "13900000003").put("expressCompanyCode", "ZTO");
        Router.build("/manage/WaybillManageActivity").navigation();
        Activity manage = start(shadowOf(app).getNextStartedActivity());
        Fragment list = ((androidx.fragment.app.FragmentActivity) manage).getSupportFragmentManager().getFragments().get(0);
        list.getView().findViewById(R.id.tvRemind).performClick();
        Activity filter = start(shadowOf(app).getNextStartedActivity());
        View submit = filter.findViewById(R.id.btnSubmit);
        ((ViewGroup) filter.findViewById(R.id.flexDateItems)).getChildAt(0).performClick();
        filter.findViewById(R.id.tvExpressCompany).performClick();
        androidx.appcompat.app.AlertDialog companies = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        companies.getListView().performItemClick(null, 0, 0);
        companies.getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(submit::isEnabled);
        submit.performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Activity remind = start(shadowOf(app).getNextStartedActivity());
        BindingAdapter<?> adapter = (BindingAdapter<?>) ((RecyclerView) remind.findViewById(R.id.recyclerView)).getAdapter();
        waitFor(() -> adapter.getDataList().size() == 1);
        assertEquals("YT1000000000001", ((WaybillListItemResModel) adapter.getItem(0)).billCode);
    }

    @Test
    public void detailResendsTheParcelsNotice() throws Exception {
        takeIn("YT1000000000001", "13900000001");
        Router.build("/manage/WaybillDetailActivity").withString("billCode", "YT1000000000001")
                .withString("expressCode", "YTO").navigation();
        WaybillDetailActivity detail = start(shadowOf(app).getNextStartedActivity());
        waitFor(() -> "13900000001".equals(receiverPhone(detail)));
        detail.findViewById(R.id.tv_resend).performClick();
        waitFor(() -> "已重新发送".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, Object>> sent = server.handler(CommHandler.class).records;
        assertEquals(1, sent.size());
        assertEquals("YT1000000000001", sent.get(0).get("billCode"));
        assertEquals("成功", sent.get(0).get("status"));
    }

    private static String receiverPhone(WaybillDetailActivity detail) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.taldano.android.starfast.ui.manage.detail.tab.WaybillDetailFragment) {
                return ((com.taldano.android.starfast.ui.manage.detail.tab.WaybillDetailFragment) f).getReceiverPhone();
            }
        }
        return null;
    }
}
