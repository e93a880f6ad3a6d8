package com.taldano.android.starfast.ui.inbound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.DaoManager;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.base.greendao.entity.WayBill;
import com.taldano.android.starfast.base.greendao.helper.WayBillDao;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.ui.OwnerSessionTestBase;
import com.taldano.android.starfast.ui.inbound.edit.InBoundEditActivity;
import com.taldano.android.starfast.ui.inbound.list.InBoundListActivity;
import com.taldano.android.starfast.ui.inbound.record.InBoundRecordActivity;
import com.taldano.android.starfast.ui.inbound.record.detail.InBoundRecordDetailActivity;
import com.taldano.android.starfast.ui.manage.WaybillManageActivity;
import com.taldano.android.starfast.ui.scan.codemodify.CodeModifyActivity;
import com.taldano.android.starfast.util.ShelfUtils;
import com.taldano.android.starfast.widget.CodeRepeatNotifyDialog;
import com.taldano.android.starfast.widget.recycler.BindingAdapter;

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
import java.util.Map;

import standin.server.Parcels;

/**
 * The pending inbound list (as the scan screen leaves it) is submitted (lq/api/storeGoodsNew);
 * the server stores the parcels and they leave the list for the inbound records and the waybill
 * list, and a bill already in store is refused with the server's message and stays in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class InBoundListTest extends OwnerSessionTestBase {

    @Before
    public void aCooperatingCompany() {
        Express express = new Express("ZTO", "中通快递");
        express.cooperate = true;
        DaoManager.getDaoSession().getExpressDao().insertOrReplace(express);
    }

    /** A bill as the scan screen puts it in the pending list. */
    private static WayBill bill(String billCode, String phone, int shelfNum) {
        WayBill bill = new WayBill();
        bill.billCode = billCode;
        bill.expressCode = "ZTO";
        bill.expressName = "中通快递";
        bill.receiverPhone = phone;
        bill.shelfName = "A";
        bill.shelfNum = String.valueOf(shelfNum);
        bill.codeRule = "ruleAutoIncrease";
        bill.batchTime = System.currentTimeMillis();
        return bill;
    }

    private InBoundListActivity openList() {
        Router.build("/inbound/InBoundListActivity").navigation();
        return next(InBoundListActivity.class);
    }

    /** The rows of a list once it holds count items, laid out. */
    private static RecyclerView rows(View list, int count) {
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor(() -> ((BindingAdapter<?>) rows.getAdapter()).getDataList().size() == count);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }

    @Test
    public void pendingBillsAreStoredThenListedInTheRecordsAndTheWaybillList() throws Exception {
        List<WayBill> bills = new ArrayList<>();
        bills.add(bill("ZT1001", "13900000001", 1));
        bills.add(bill("ZT1002", "13900000002", 2));
        bills.add(bill("ZT1003", "13900000003", 3));
        WayBillDao.insertWayBills(bills);

        InBoundListActivity list = openList();
        Parcels parcels = server.handler(Parcels.class);
        list.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> parcels.inStore().size() == 3 && WayBillDao.queryAll().isEmpty());

        Map<String, Object> stored = parcels.find("ZTO", "ZT1002");
        assertEquals("13900000002", stored.get("receiverPhone"));
        assertEquals("A-2", stored.get("goodsNumber"));
        waitFor(() -> "入库成功3件，失败0件".equals(ShadowToast.getTextOfLatestToast()));

        Router.build("/inbound/InBoundRecordActivity").navigation();
        InBoundRecordActivity records = next(InBoundRecordActivity.class);
        rows(records.getWindow().getDecorView(), 3).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("共3件", text(records, R.id.tvCount));
        InBoundRecordDetailActivity detail = next(InBoundRecordDetailActivity.class);
        assertEquals("ZT1002", text(detail, R.id.tvBillCode));
        assertEquals("13900000002", text(detail, R.id.tvReceiverPhone));
        assertEquals("A-2", text(detail, R.id.tvCustomCode));

        Router.build("/manage/WaybillManageActivity").navigation();
        FragmentActivity manage = next(WaybillManageActivity.class);
        rows(manage.getSupportFragmentManager().getFragments().get(0).getView(), 3);
    }

    @Test
    public void aBillAlreadyInStoreIsRefusedWithTheServersMessage() throws Exception {
        WayBillDao.insertWayBills(new ArrayList<>(List.of(bill("ZT2001", "13900000009", 1))));
        InBoundListActivity list = openList();
        Parcels parcels = server.handler(Parcels.class);
        list.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> parcels.inStore().size() == 1 && WayBillDao.queryAll().isEmpty());

        // scanned in again by mistake and submitted a second time
        WayBillDao.insertWayBills(new ArrayList<>(List.of(bill("ZT2001", "13900000009", 2))));
        InBoundListActivity again = openList();
        again.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> {
            WayBill pending = WayBillDao.query("ZTO", "ZT2001");
            return pending != null && pending.status == -1;
        });

        assertEquals("该运单已入库，请勿重复入库", WayBillDao.query("ZTO", "ZT2001").errorMsg);
        assertEquals(1, parcels.inStore().size());
        assertEquals("A-1", parcels.find("ZTO", "ZT2001").get("goodsNumber"));
    }

    @Test
    public void aPendingBillsPhoneIsEditedSavedAndShownInTheList() throws Exception {
        WayBillDao.insertWayBills(new ArrayList<>(List.of(bill("ZT3001", "13900000001", 1))));
        InBoundListActivity list = openList();
        ActivityController<?> listScreen = screens.get(0);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(0).performClick();

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(InBoundEditActivity.class.getName(), intent.getComponent().getClassName());
        listScreen.pause().stop();
        ActivityController<InBoundEditActivity> editScreen = Robolectric.buildActivity(InBoundEditActivity.class, intent).setup();
        screens.add(editScreen);
        InBoundEditActivity edit = editScreen.get();
        EditText phone = edit.findViewById(R.id.etReceiverPhone);
        assertEquals("13900000001", phone.getText().toString());
        // a plain bill (no virtual number) has no 虚拟号 tag
        ArrayList<View> virtualTags = new ArrayList<>();
        edit.getWindow().getDecorView().findViewsWithText(virtualTags, "虚拟号", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(virtualTags.isEmpty());
        phone.setText("13911112222");
        edit.findViewById(R.id.btnOK).performClick();
        assertTrue(edit.isFinishing());

        assertEquals("13911112222", WayBillDao.query("ZTO", "ZT3001").receiverPhone);
        listScreen.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("13911112222", ((TextView) rows.getChildAt(0).findViewById(R.id.tvReceiverPhone)).getText().toString());
    }

    @Test
    public void aPickupCodeAnotherPendingBillHoldsIsSavedOnlyOnceConfirmed() throws Exception {
        SpConfig.getInstance().setCodeRepeatNotifyStatus(1);
        WayBillDao.insertWayBills(new ArrayList<>(List.of(bill("ZT4001", "13900000001", 1), bill("ZT4002", "13900000002", 2))));
        Router.build("/inbound/InBoundEditActivity").put("expressCode", "ZTO").put("billCode", "ZT4002").navigation();
        ActivityController<InBoundEditActivity> editScreen = Robolectric.buildActivity(InBoundEditActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        screens.add(editScreen);
        InBoundEditActivity edit = editScreen.get();
        ((EditText) edit.findViewById(R.id.etShelfNum)).setText("1");
        edit.findViewById(R.id.btnOK).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CodeRepeatNotifyDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("2", WayBillDao.query("ZTO", "ZT4002").shelfNum);

        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        assertTrue(edit.isFinishing());
        assertEquals("1", WayBillDao.query("ZTO", "ZT4002").shelfNum);
    }

    @Test
    public void aPendingBillsShelfAndCodeAreChangedInCodeModifyAndTheNextScanGoesOnAfterIt() throws Exception {
        WayBillDao.insertWayBills(new ArrayList<>(List.of(bill("ZT5001", "13900000001", 1))));
        Router.build("/inbound/InBoundEditActivity").put("expressCode", "ZTO").put("billCode", "ZT5001").navigation();
        InBoundEditActivity edit = next(InBoundEditActivity.class);
        edit.findViewById(R.id.tvShelfName).performClick();
        Intent toModify = shadowOf(app).peekNextStartedActivity();
        CodeModifyActivity modify = next(CodeModifyActivity.class);
        assertEquals("1", text(modify, R.id.etCode));

        modify.findViewById(R.id.llShelf).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lv_choice) != null);
        ListView shelves = ShadowDialog.getLatestDialog().findViewById(R.id.lv_choice);
        shelves.performItemClick(null, 2, 2);
        assertEquals("B", text(modify, R.id.tvShelf));
        type(modify, R.id.etCode, "7");
        modify.findViewById(R.id.llUpdateNextCode).performClick();
        modify.findViewById(R.id.btnSure).performClick();
        waitFor(modify::isFinishing);

        shadowOf(edit).receiveResult(toModify, Activity.RESULT_OK, shadowOf(modify).getResultIntent());
        edit.findViewById(R.id.btnOK).performClick();
        waitFor(edit::isFinishing);
        WayBill saved = WayBillDao.query("ZTO", "ZT5001");
        assertEquals("B", saved.shelfName);
        assertEquals("7", saved.shelfNum);
        assertEquals(7, ShelfUtils.indexOfShelf("B", "ruleAutoIncrease"));
    }
}
