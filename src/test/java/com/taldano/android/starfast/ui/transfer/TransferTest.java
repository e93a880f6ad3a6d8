package com.taldano.android.starfast.ui.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.permission.CollectionUtils;
import com.taldano.android.starfast.ui.communication.activity.template.SMSTemplateActivity;
import com.taldano.android.starfast.ui.inbound.InBoundActivity;
import com.taldano.android.starfast.ui.shelf.StationTestBase;
import com.taldano.android.starfast.ui.transfer.scan.TransferScanActivity;
import com.taldano.android.starfast.ui.transfer.selectshelf.TransferShelfActivity;
import com.taldano.android.starfast.ui.transfer.transferlist.TransferListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import standin.server.CommHandler;
import standin.server.Parcels;

/** The parcels of one shelf are moved to another shelf and show it. */
@RunWith(RobolectricTestRunner.class)
public class TransferTest extends StationTestBase {

    private TransferScanActivity openScan() {
        Router.build("/transfer/scan/TransferScanActivity").navigation();
        TransferScanActivity scan = started(TransferScanActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return scan;
    }

    /** Picks a shelf in the shelf choice the tap on view opens. */
    private static void chooseShelf(TextView view, String shelf) {
        Dialog before = ShadowDialog.getLatestDialog();
        view.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before);
        ListView list = ShadowDialog.getLatestDialog().findViewById(android.R.id.list) != null
                ? ShadowDialog.getLatestDialog().findViewById(android.R.id.list)
                : findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        int position = -1;
        for (int i = 0; i < list.getCount(); i++) {
            if (shelf.equals(list.getItemAtPosition(i))) position = i;
        }
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shelf, view.getText().toString());
    }

    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void parcelsOfAShelfMovedToAnotherShowTheNewShelf() {
        // the notice template chosen on the inbound screen, kept as its scan starts
        Router.build("/inbound/InBoundActivity").navigation();
        InBoundActivity inbound = started(InBoundActivity.class);
        waitFor(() -> text(inbound, R.id.tvTemplates).startsWith("短信模板：默认取件通知"));
        inbound.findViewById(R.id.tvTemplates).performClick();
        Intent toTemplates = nextScreen();
        SMSTemplateActivity templates = start(SMSTemplateActivity.class, toTemplates);
        shadowOf(templates).setCallingActivity(inbound.getComponentName());
        RecyclerView rows = templates.findViewById(R.id.recyclerView);
        waitFor(() -> texts(rows, R.id.tvName).contains("晚间取件通知"));
        rows.getChildAt(texts(rows, R.id.tvName).indexOf("晚间取件通知")).performClick();
        shadowOf(inbound).receiveResult(toTemplates, Activity.RESULT_OK, shadowOf(templates).getResultIntent());
        inbound.findViewById(R.id.btnScan).performClick();
        shadowOf(app).clearNextStartedActivities();
        Map<String, Object> first = takeIn("YT1000000000001", "YTO", "A", "1");
        Map<String, Object> second = takeIn("YT1000000000002", "YTO", "A", "2");
        Map<String, Object> other = takeIn("YT1000000000003", "YTO", "B", "1");
        TransferScanActivity scan = openScan();
        chooseShelf(scan.findViewById(R.id.tvShelfName), "A");
        scan.findViewById(R.id.btnAddShelf).performClick();
        waitFor(() -> "成功添加2条单号".equals(ShadowToast.getTextOfLatestToast()));

        scan.findViewById(R.id.btnNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TransferShelfActivity shelf = started(TransferShelfActivity.class);
        assertEquals("待移库数量：2", text(shelf, R.id.a));
        chooseShelf(shelf.findViewById(R.id.b), "C");
        shelf.findViewById(R.id.c).performClick();
        waitFor(shelf::isFinishing);

        TransferListActivity list = started(TransferListActivity.class);
        assertEquals("成功移库2件", text(list, R.id.a));
        assertEquals("C-1", first.get("goodsNumber"));
        assertEquals("C", second.get("shelfName"));
        assertEquals("B", other.get("shelfName"));

        // the receivers are told their new pickup code with the notice template in use
        Dialog ask = ShadowDialog.getLatestDialog();
        ((RadioButton) ask.findViewById(R.id.firstOption)).setChecked(true);
        ask.findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "已通知收件人".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, Object>> sent = server.handler(CommHandler.class).records;
        assertEquals(2, sent.size());
        assertTrue(String.valueOf(sent.get(0).get("content")), String.valueOf(sent.get(0).get("content")).matches("您的包裹已到，取件码C-\\d，驿站营业至21点"));

        list.findViewById(R.id.b).performClick();
        TransferRecordActivity records = started(TransferRecordActivity.class);
        RecyclerView moved = records.findViewById(R.id.a);
        moved.measure(0, 0);
        moved.layout(0, 0, 1000, 2000);
        assertEquals(2, moved.getChildCount());
        assertEquals("A-1 → C-1", ((TextView) moved.findViewHolderForAdapterPosition(
                "YT1000000000001".equals(text(moved.getChildAt(0), R.id.a)) ? 0 : 1)
                .itemView.findViewById(R.id.b)).getText().toString());
        moved.getChildAt(0).performClick();
        TransferDetailActivity detail = started(TransferDetailActivity.class);
        assertEquals("新货架:C", text(detail, R.id.d).split("  ")[0]);
    }

    @Test
    public void waybillOfTwoCompaniesMovedForOneIsRecordedOnce() {
        takeIn("YT1000000000006", "YTO", "A", "8");
        Map<String, Object> zto = takeIn("YT1000000000006", "ZTO", "A", "9");
        TransferScanActivity scan = openScan();
        chooseShelf(scan.findViewById(R.id.tvShelfName), "A");
        scan.findViewById(R.id.btnAddShelf).performClick();
        waitFor(() -> "成功添加2条单号".equals(ShadowToast.getTextOfLatestToast()));
        scan.findViewById(R.id.btnNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TransferShelfActivity shelf = started(TransferShelfActivity.class);
        zto.put("goodsStatusCode", Parcels.PICKED_UP); // handed out meanwhile: the server moves the YTO parcel only
        chooseShelf(shelf.findViewById(R.id.b), "C");
        shelf.findViewById(R.id.c).performClick();
        waitFor(shelf::isFinishing);

        TransferListActivity list = started(TransferListActivity.class);
        assertEquals("成功移库1件", text(list, R.id.a));
        assertEquals("A", zto.get("shelfName"));
    }

    @Test
    public void waybillScannedAgainIsRefusedAsARepeat() throws Exception {
        takeIn("YT1000000000005", "YTO", "A", "3");
        TransferScanActivity scan = openScan();
        showToCamera(scan, "YT1000000000005", () -> "已扫描数量：1".equals(text(scan, R.id.tvScanCount)));
        showToCamera(scan, "YT1000000000005", () -> "单号重复".equals(text(scan, R.id.tvScanResult)));
        assertEquals("已扫描数量：1", text(scan, R.id.tvScanCount));

        // the shelf the parcel stands on adds nothing more
        chooseShelf(scan.findViewById(R.id.tvShelfName), "A");
        scan.findViewById(R.id.btnAddShelf).performClick();
        waitFor(() -> "该货架已经添加过".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已扫描数量：1", text(scan, R.id.tvScanCount));
    }

    @Test
    public void deleteConfirmedRightAfterItsTapLeavesTheScanRunning() throws Exception {
        takeIn("YT1000000000008", "YTO", "A", "5");
        takeIn("YT1000000000009", "YTO", "A", "6");
        TransferScanActivity scan = openScan();
        showToCamera(scan, "YT1000000000008", () -> "已扫描数量：1".equals(text(scan, R.id.tvScanCount)));
        Field lastTap = CollectionUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0); // a tap of an earlier test, on its clock
        RecyclerView rows = scan.findViewById(R.id.recyclerView);
        rows.getChildAt(0).findViewById(R.id.ivDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        showToCamera(scan, "YT1000000000009", () -> "已扫描数量：2".equals(text(scan, R.id.tvScanCount)));
    }

    @Test
    public void emptyShelfAddsNothingAndNoTargetShelfIsRefused() throws Exception {
        TransferScanActivity scan = openScan();
        chooseShelf(scan.findViewById(R.id.tvShelfName), "B");
        scan.findViewById(R.id.btnAddShelf).performClick();
        waitFor(() -> "该货架没有快递".equals(ShadowToast.getTextOfLatestToast()));

        Map<String, Object> parcel = takeIn("YT1000000000004", "YTO", "B", "7");
        Thread.sleep(350); // the add button takes one tap in 300 ms
        scan.findViewById(R.id.btnAddShelf).performClick();
        waitFor(() -> "成功添加1条单号".equals(ShadowToast.getTextOfLatestToast()));
        scan.findViewById(R.id.btnNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TransferShelfActivity shelf = started(TransferShelfActivity.class);
        shelf.findViewById(R.id.c).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择货架", ShadowToast.getTextOfLatestToast());
        assertFalse(shelf.isFinishing());
        assertEquals("B", parcel.get("shelfName"));
    }
}
