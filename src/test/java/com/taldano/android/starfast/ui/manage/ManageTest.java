package com.taldano.android.starfast.ui.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.model.request.WaybillListReqModel;
import com.taldano.android.starfast.model.response.WaybillListItemResModel;
import com.taldano.android.starfast.ui.communication.activity.model.MessageTemplate;
import com.taldano.android.starfast.ui.filter.WaybillFilterActivity;
import com.taldano.android.starfast.ui.main.MainActivity;
import com.taldano.android.starfast.ui.manage.detail.WaybillDetailActivity;
import com.taldano.android.starfast.ui.manage.history.WaybillHistoryActivity;
import com.taldano.android.starfast.ui.manage.search.WaybillSearchActivity;
import com.taldano.android.starfast.ui.outbound.batch.BatchPickupActivity;
import com.taldano.android.starfast.ui.problem.edit.ProblemBillEditActivity;
import com.taldano.android.starfast.ui.remind.WaybillRemindActivity;
import com.taldano.android.starfast.widget.SignNotOutboundDialog;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.CommHandler;
import standin.server.Parcels;
import standin.server.ShelfHandler;

/**
 * A parcel is handed out from the 包裹管理 tab's list through its confirm dialog, and the receiver's other waiting
 * parcel through the related-parcels dialog; the parcels the server holds are listed on the manage screen and filtered
 * for a reminder by company and days in store, one opens in the waybill detail (its number, company and status) and its receiver phone is edited and saved;
 * a row's 更多 menu makes a problem parcel or signs a parcel for while it stays in store; the history search lists what
 * it finds by status; a waybill the server does not hold closes the detail with the server's message; a receiver called
 * from a row is marked called (and 已电联 in its detail), and a caller ringing in is shown his parcel.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageTest extends ManageTestBase {

    @Test
    public void listedParcelOpensInDetailAndItsPhoneEditIsSaved() throws Exception {
        takeIn("YT1000000000001", "13900000001", 0);
        Map<String, Object> parcel = takeIn("YT1000000000002", "13900000002", 0);
        Router.build("/manage/WaybillManageActivity").navigation();
        Activity manage = next(WaybillManageActivity.class);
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
        WaybillDetailActivity detail = start(WaybillDetailActivity.class, toDetail);
        waitFor(() -> detail.findViewById(R.id.tv_modify_phone) != null && "13900000002".equals(receiverPhone(detail)));
        assertEquals("YT1000000000002", text(detail, R.id.tvBillCode));
        assertEquals("圆通速递", text(detail, R.id.tvExpressName));
        assertEquals("待出库", text(detail, R.id.tvStatus));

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
    public void parcelIsHandedOutFromTheListsConfirmDialogAndTheReceiversOtherThroughTheRelatedDialog() throws Exception {
        Map<String, Object> parcel = takeIn("YT1000000000001", "13900000001", 0);
        Map<String, Object> other = takeIn("YT1000000000002", "13900000001", 0);
        View list = manageTab();
        TabLayout tabs = list.findViewById(R.id.tabLayout);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) names.add(String.valueOf(tabs.getTabAt(i).getText()));
        assertEquals(List.of("全部", "待出库", "异常出库", "已出库"), names);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor(() -> laidOut(rows) == 2);
        TextView pickup = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnPickup);
        assertEquals("出库", pickup.getText().toString());
        pickup.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        tapWord(confirm, "确认");

        // the related-parcels dialog follows the hand-out's answer
        waitFor(() -> Parcels.PICKED_UP.equals(parcel.get("goodsStatusCode")) && ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle) != null);
        Dialog related = ShadowDialog.getLatestDialog();
        assertEquals("圆通速递 YT1000000000001 出库成功", text(related.getWindow().getDecorView(), R.id.tvTitle));
        shadowOf(app).clearNextStartedActivities();
        tapWord(related, "去出库");
        BatchPickupActivity batch = next(BatchPickupActivity.class);
        assertEquals("待出库 1 件", text(batch, R.id.tvBatchInfo));
        batch.findViewById(R.id.btnBatchPickup).performClick();
        waitFor(() -> Parcels.PICKED_UP.equals(other.get("goodsStatusCode")));
    }

    /** The 包裹管理 tab of the main screen, as its tab opens it. */
    private View manageTab() {
        return mainTab("包裹管理").getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof WaybillManageFragment)
                .findFirst().get().getView();
    }

    @Test
    public void filterFromAnotherScreenWithoutCompaniesListsItsStatus() throws Exception {
        takeIn("YT1000000000001", "13900000001", 0);
        MainActivity main = mainTab("包裹管理");
        View list = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof WaybillManageFragment)
                .findFirst().get().getView();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor(() -> ((BindingAdapter<?>) rows.getAdapter()).getDataList().size() == 1 && laidOut(rows) == 1);
        WaybillListReqModel filter = new WaybillListReqModel();
        filter.statusCode = "40";
        main.refreshWaybillList(filter, false);
        waitFor(() -> ((BindingAdapter<?>) rows.getAdapter()).getDataList().isEmpty());
        assertEquals(3, ((TabLayout) list.findViewById(R.id.tabLayout)).getSelectedTabPosition());
    }

    @Test
    public void receiverCalledFromTheListIsMarkedCalledAndACallerIsShownHisParcel() throws Exception {
        Map<String, Object> parcel = takeIn("YT1000000000001", "13900000001", 0);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.PROCESS_OUTGOING_CALLS);
        RecyclerView rows = manageTab().findViewById(R.id.recyclerView);
        waitFor(() -> ((BindingAdapter<?>) rows.getAdapter()).getDataList().size() == 1 && laidOut(rows) == 1);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvReceiverPhone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearNextStartedActivities();
        tapWord(ShadowDialog.getLatestDialog(), "呼叫");
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());

        // the call goes out and through, as the phone logs it
        RoboCursor log = new RoboCursor();
        log.setColumnNames(List.of(CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DURATION, CallLog.Calls.DATE));
        log.setResults(new Object[][]{{"13900000001", CallLog.Calls.OUTGOING_TYPE, 35, System.currentTimeMillis()}});
        shadowOf(app.getContentResolver()).setCursor(CallLog.Calls.CONTENT_URI, log);
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "13900000001"));
        shadowOf(Looper.getMainLooper()).idle();
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        waitFor(() -> parcel.get("beforeCallInfo") != null);
        assertEquals(1L, ((Map<?, ?>) parcel.get("beforeCallInfo")).get("beforeCallStatus"));
        waitFor(() -> laidOut(rows) == 1 && rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llCallInfo).isShown());
        // its waybill detail shows the call's 电联状态
        shadowOf(app).clearNextStartedActivities();
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        WaybillDetailActivity detail = start(WaybillDetailActivity.class, shadowOf(app).getNextStartedActivity());
        waitFor(() -> detail.findViewById(R.id.i).isShown() && "已电联".equals(text(detail, R.id.q)));

        // the receiver calls the station: his parcel is shown over the screen
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "13900000001");
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
        waitFor(() -> windows.getViews().stream().anyMatch(v -> v instanceof ViewGroup
                && ((ViewGroup) v).getChildAt(0) instanceof TextView && "来电快递：YT1000000000001".equals(((TextView) ((ViewGroup) v).getChildAt(0)).getText().toString())));
    }

    /** Taps the control of a dialog that shows this word. */
    private static void tapWord(Dialog dialog, String word) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown() && word.contentEquals(((TextView) view).getText())) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError(word + " not shown");
    }

    /** The manage screen's list, once it holds the given number of rows, laid out. */
    private RecyclerView manageRows(int count) {
        Router.build("/manage/WaybillManageActivity").navigation();
        Activity manage = next(WaybillManageActivity.class);
        Fragment list = ((androidx.fragment.app.FragmentActivity) manage).getSupportFragmentManager().getFragments().get(0);
        RecyclerView rows = list.getView().findViewById(R.id.recyclerView);
        waitFor(() -> ((BindingAdapter<?>) rows.getAdapter()).getDataList().size() == count);
        laidOut(rows);
        return rows;
    }

    /** Chooses an operation from the first row's 更多 menu (WaybillOperationPopup). */
    private void chooseOperation(RecyclerView rows, String name) {
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvMore).performClick();
        RecyclerView operations = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
        laidOut(operations);
        for (int i = 0; i < operations.getChildCount(); i++) {
            if (name.equals(text(operations.getChildAt(i), R.id.tvOperation))) {
                operations.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(name + " not offered");
    }

    @Test
    public void problemMadeForAListedParcelIsReported() throws Exception {
        // 做问题件 is offered for a BEST parcel in store
        takeIn("YT1000000000001", "13900000001", 0).put("expressCompanyCode", "BESTEXP");
        SpConfig.getInstance().setLastSelectProblem("地址错误", "P01");
        chooseOperation(manageRows(1), "做问题件");
        ProblemBillEditActivity edit = next(ProblemBillEditActivity.class);
        assertEquals("YT1000000000001", text(edit, R.id.tvBillCode));
        type(edit, R.id.etDescription, "门牌号不存在");
        edit.findViewById(R.id.btnSubmit).performClick();
        waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        Map<String, Object> reported = server.handler(ShelfHandler.class).problems.get(0);
        assertEquals("地址错误", reported.get("problemType"));
        assertEquals("门牌号不存在", reported.get("problemDescription"));
    }

    @Test
    public void noticeSentFromARowListsOnlyTheTemplatesOfTheLastNoticeWay() throws Exception {
        // the last inbound notified by SMS alone; the voice slot still holds an earlier template
        takeIn("YT1000000000001", "13900000001", 0);
        List<MessageTemplate> slots = new ArrayList<>();
        for (String name : new String[] {"到件短信", "到件语音"}) {
            MessageTemplate template = new MessageTemplate();
            template.templateId = slots.size() + 1;
            template.name = name;
            slots.add(template);
        }
        SpConfig.getInstance().setInstorageTemplateList(JsonUtils.toJson(slots));
        SpConfig.getInstance().setLastNotifyType("text");
        chooseOperation(manageRows(1), "信息发送");
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("将使用以下模板发送通知：\n到件短信", message.getText().toString());
    }

    @Test
    public void parcelLeftInStoreIsSignedForFromItsRow() throws Exception {
        // logged in through the app, whose sync keeps the site's values of the templates' keywords
        logInFromTheStart("13800000000", "123456");
        waitFor(() -> nextScreen() != null);
        // 签收不出库 is offered for a parcel three days in store, its notice filled in
        Map<String, Object> parcel = takeIn("YT1000000000001", "13900000001", 3);
        RecyclerView rows = manageRows(1);
        chooseOperation(rows, "签收不出库");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SignNotOutboundDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("【lingpost】您的圆通速递包裹已到驿站，取件码A-1", text(dialog.getWindow().getDecorView(), R.id.tvTemplateContent));
        dialog.findViewById(R.id.btnSend).performClick();

        waitFor(() -> Integer.valueOf(1).equals(parcel.get("signNotPickup")));
        waitFor(() -> laidOut(rows) == 1 && rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layoutSignNotPickup).isShown());
    }

    @Test
    public void parcelIsFoundBySearchingItsReceiversPhone() throws Exception {
        takeIn("YT1000000000001", "13900000001", 0);
        takeIn("YT1000000000002", "13900000002", 0);
        Router.build("/search/WaybillSearchActivity").navigation();
        Activity search = next(WaybillSearchActivity.class);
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
    public void historySearchListsEveryParcelItFindsAndItsTabsFilterThem() throws Exception {
        takeIn("YT1000000000001", "13900000001", 0);
        takeIn("YT1000000000002", "13900000001", 3).put("goodsStatusCode", Parcels.PICKED_UP);
        takeIn("YT1000000000003", "13900000003", 0);
        Router.build("/history/WaybillHistoryActivity").navigation();
        Activity history = next(WaybillHistoryActivity.class);
        type(history, R.id.etSearch, "0001");
        history.findViewById(R.id.btnSearch).performClick();
        waitFor(() -> "共 2 条记录".equals(text(history, R.id.tvCount)));

        TabLayout tabs = history.findViewById(R.id.tabLayout);
        assertTrue(tabs.isShown());
        tabs.getTabAt(3).select();
        assertEquals("共 1 条记录", text(history, R.id.tvCount));
        BindingAdapter<?> adapter = (BindingAdapter<?>) ((RecyclerView) history.findViewById(R.id.recyclerView)).getAdapter();
        assertEquals("YT1000000000002", ((WaybillListItemResModel) adapter.getItem(0)).billCode);
    }

    @Test
    public void detailOfAWaybillNotHeldClosesWithTheServersMessage() throws Exception {
        Router.build("/manage/WaybillDetailActivity").withString("billCode", "YT9999999999999")
                .withString("expressCode", "YTO").navigation();
        WaybillDetailActivity detail = next(WaybillDetailActivity.class);
        waitFor(detail::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("运单不存在"));
    }

    @Test
    public void remindFilterListsTheInStoreParcelsOfTheChosenCompanyAndTime() throws Exception {
        takeIn("YT1000000000001", "13900000001", 4);
        takeIn("YT1000000000002", "13900000002", 4).put("goodsStatusCode", Parcels.PICKED_UP);
        takeIn("ZT1000000000003", "13900000003", 4).put("expressCompanyCode", "ZTO");
        takeIn("YT1000000000004", "13900000004", 0);
        Router.build("/manage/WaybillManageActivity").navigation();
        Activity manage = next(WaybillManageActivity.class);
        Fragment list = ((androidx.fragment.app.FragmentActivity) manage).getSupportFragmentManager().getFragments().get(0);
        list.getView().findViewById(R.id.tvRemind).performClick();
        Activity filter = next(WaybillFilterActivity.class);
        View submit = filter.findViewById(R.id.btnSubmit);
        filter.findViewById(R.id.tvInstorageTime).performClick();
        View twoDays = ((ViewGroup) filter.findViewById(R.id.flexDateItems)).getChildAt(3);
        assertEquals("已入库2天以上", text(twoDays, R.id.tvFlexContent));
        twoDays.performClick();
        filter.findViewById(R.id.tvExpressCompany).performClick();
        androidx.appcompat.app.AlertDialog companies = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        companies.getListView().performItemClick(null, 0, 0);
        companies.getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(submit::isEnabled);
        submit.performClick();
        Activity remind = next(WaybillRemindActivity.class);
        BindingAdapter<?> adapter = (BindingAdapter<?>) ((RecyclerView) remind.findViewById(R.id.recyclerView)).getAdapter();
        waitFor(() -> adapter.getDataList().size() == 1);
        assertEquals("YT1000000000001", ((WaybillListItemResModel) adapter.getItem(0)).billCode);
    }

    @Test
    public void detailResendsTheParcelsNotice() throws Exception {
        takeIn("YT1000000000001", "13900000001", 0);
        Router.build("/manage/WaybillDetailActivity").withString("billCode", "YT1000000000001")
                .withString("expressCode", "YTO").navigation();
        WaybillDetailActivity detail = next(WaybillDetailActivity.class);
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
