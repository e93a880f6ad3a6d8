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

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.ui.inventory.list.InventoryBoundListActivity;
import com.taldano.android.starfast.ui.shelf.StationTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import standin.server.Parcels;

/** A stock-take of a shelf reports the parcels missing and the parcels extra. */
@RunWith(RobolectricTestRunner.class)
public class InventoryTest extends StationTestBase {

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
        assertEquals("A；", text(screen, R.id.tvShelves));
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

    @Test
    public void stockTakeReportsMissingAndExtraParcels() {
        Map<String, Object> scanned = takeIn("YT2000000000001", "YTO", "A", "1");
        takeIn("YT2000000000002", "YTO", "A", "1");
        Map<String, Object> handedOut = takeIn("YT2000000000003", "YTO", "A", "1");
        takeIn("YT2000000000004", "YTO", "B", "1");
        InventoryBoundActivity screen = openStockTake();
        countShelfA(screen);
        enter(screen, "YT2000000000001");
        waitFor(() -> text(screen, R.id.tvScanCount).equals("已扫描数量：1"));
        enter(screen, "YT2000000000003");
        waitFor(() -> text(screen, R.id.tvScanCount).equals("已扫描数量：2"));
        // handed out at the counter while the shelf is being counted
        handedOut.put("goodsStatusCode", Parcels.PICKED_UP);

        screen.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        InventoryBoundListActivity result = started(InventoryBoundListActivity.class);
        TextView summary = result.findViewById(R.id.a);
        waitFor(() -> summary.getText().toString().startsWith("已扫描"));
        assertEquals("已扫描2件，缺少1件，多出1件", summary.getText().toString());
        assertEquals(List.of("圆通速递 YT2000000000002"), texts(result.findViewById(R.id.c), R.id.a));
        assertEquals(List.of("圆通速递 YT2000000000003"), texts(result.findViewById(R.id.e), R.id.a));
        assertEquals(Parcels.IN_STORE, scanned.get("goodsStatusCode"));
    }

    @Test
    public void parcelsOffTheCountedShelfOrHandedOutAreNotCounted() {
        takeIn("YT2000000000005", "YTO", "B", "1");
        Map<String, Object> out = takeIn("YT2000000000006", "YTO", "A", "1");
        out.put("goodsStatusCode", Parcels.PICKED_UP);
        InventoryBoundActivity screen = openStockTake();
        countShelfA(screen);
        TextView tip = screen.findViewById(R.id.tvScanTip);
        enter(screen, "YT2000000000005");
        waitFor(() -> "快递不在所选货架".equals(tip.getText().toString()));
        enter(screen, "YT2000000000006");
        waitFor(() -> "快递已经出库".equals(tip.getText().toString()));
        assertEquals("已扫描数量：0", text(screen, R.id.tvScanCount));
    }
}
