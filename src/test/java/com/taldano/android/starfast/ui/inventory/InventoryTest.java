package com.taldano.android.starfast.ui.inventory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.ui.inventory.list.InventoryBoundListActivity;
import com.taldano.android.starfast.ui.shelf.StationTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.Parcels;
import standin.server.StandInServer;

/** J13: a stock-take of a shelf reports the parcels missing and the parcels extra. */
@RunWith(RobolectricTestRunner.class)
public class InventoryTest extends StationTestBase {

    private Map<String, Object> takeIn(String billCode, String shelf) {
        return server.handler(Parcels.class).put(StandInServer.obj("billCode", billCode, "expressCompanyCode", "YTO",
                "expressCompanyName", "圆通速递", "receiverName", "张三", "receiverPhone", "13912345678",
                "shelfName", shelf, "shelfNumber", "1", "goodsNumber", shelf + "-1",
                "goodsStatusCode", Parcels.IN_STORE, "instorageTime", System.currentTimeMillis()));
    }

    private InventoryBoundActivity openStockTake() {
        Router.build("/inventory/scan/InventoryBoundActivity").navigation();
        InventoryBoundActivity screen = started(InventoryBoundActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }

    /** Counts only shelf A: ticks it in the shelf choice and confirms. */
    private static void countShelfA(InventoryBoundActivity screen) {
        screen.findViewById(R.id.tvShelves).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(0), 0, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("A；", ((TextView) screen.findViewById(R.id.tvShelves)).getText().toString());
    }

    /** Types a waybill number into the screen's manual entry. */
    private static void enter(InventoryBoundActivity screen, String billCode) {
        shadowOf(screen).clickMenuItem(R.id.menu_action_edit);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment input = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("InputBillCodeDialog");
        ViewGroup root = (ViewGroup) input.getView();
        ((EditText) root.getChildAt(0)).setText(billCode);
        root.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> rows(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView code = list.getChildAt(i).findViewById(R.id.a);
            if (code != null) codes.add(code.getText().toString());
        }
        return codes;
    }

    @Test
    public void stockTakeReportsMissingAndExtraParcels() {
        Map<String, Object> scanned = takeIn("YT2000000000001", "A");
        takeIn("YT2000000000002", "A");
        Map<String, Object> handedOut = takeIn("YT2000000000003", "A");
        takeIn("YT2000000000004", "B");
        InventoryBoundActivity screen = openStockTake();
        countShelfA(screen);
        enter(screen, "YT2000000000001");
        waitFor(() -> ((TextView) screen.findViewById(R.id.tvScanCount)).getText().toString().equals("已扫描数量：1"));
        enter(screen, "YT2000000000003");
        waitFor(() -> ((TextView) screen.findViewById(R.id.tvScanCount)).getText().toString().equals("已扫描数量：2"));
        // handed out at the counter while the shelf is being counted
        handedOut.put("goodsStatusCode", Parcels.PICKED_UP);

        screen.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        InventoryBoundListActivity result = started(InventoryBoundListActivity.class);
        TextView summary = result.findViewById(R.id.a);
        waitFor(() -> summary.getText().toString().startsWith("已扫描"));
        assertEquals("已扫描2件，缺少1件，多出1件", summary.getText().toString());
        assertEquals(List.of("圆通速递 YT2000000000002"), rows(result.findViewById(R.id.c)));
        assertEquals(List.of("圆通速递 YT2000000000003"), rows(result.findViewById(R.id.e)));
        assertEquals(Parcels.IN_STORE, scanned.get("goodsStatusCode"));
    }

    @Test
    public void parcelsOffTheCountedShelfOrHandedOutAreNotCounted() {
        takeIn("YT2000000000005", "B");
        Map<String, Object> out = takeIn("YT2000000000006", "A");
        out.put("goodsStatusCode", Parcels.PICKED_UP);
        InventoryBoundActivity screen = openStockTake();
        countShelfA(screen);
        TextView tip = screen.findViewById(R.id.tvScanTip);
        enter(screen, "YT2000000000005");
        waitFor(() -> "快递不在所选货架".equals(tip.getText().toString()));
        enter(screen, "YT2000000000006");
        waitFor(() -> "快递已经出库".equals(tip.getText().toString()));
        assertEquals("已扫描数量：0", ((TextView) screen.findViewById(R.id.tvScanCount)).getText().toString());
    }
}
