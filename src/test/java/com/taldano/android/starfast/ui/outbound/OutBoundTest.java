package com.taldano.android.starfast.ui.outbound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.DaoManager;
import com.taldano.android.starfast.base.greendao.entity.BillPhoto;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.base.model.Rejection;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.model.response.WaybillListItemResModel;
import com.taldano.android.starfast.model.view.PhotoPickupModel;
import com.taldano.android.starfast.ui.shelf.StationTestBase;
import com.taldano.android.starfast.ui.outbound.batch.BatchPickupActivity;
import com.taldano.android.starfast.ui.outbound.photo.list.OutBoundPhotoListActivity;
import com.taldano.android.starfast.ui.outbound.photo.fail.WaybillPhotoFailActivity;
import com.taldano.android.starfast.ui.outbound.list.OutBoundListActivity;
import com.taldano.android.starfast.ui.scan.reject.RejectScanActivity;
import com.taldano.android.starfast.widget.BillRejectAddDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.BaseDataHandler;
import standin.server.InboundHandler;
import standin.server.Parcels;
import standin.server.StandInServer;

/**
 * A parcel in store is handed out from the outbound screen by scanning its waybill and by
 * photographing it (the photo then uploaded), the parcels of a phone are listed and handed out from the
 * manual tab, an unknown number gets the server's message, and an exceptional outbound records its reason.
 */
@RunWith(RobolectricTestRunner.class)
public class OutBoundTest extends StationTestBase {

    private static final String BILL = "YT9876543210123";

    /**
     * The base data the login's sync stores (the site's express companies, the exceptional-outbound reasons).
     */
    @Before
    public void syncBaseData() {
        DaoManager.getDaoSession().getExpressDao().insertOrReplace(new Express("YTO", "圆通速递"));
        List<Rejection> reasons = new ArrayList<>();
        for (Map<String, Object> r : server.handler(BaseDataHandler.class).rejectReasons) {
            Rejection rejection = new Rejection();
            rejection.code = String.valueOf(r.get("code"));
            rejection.name = String.valueOf(r.get("name"));
            reasons.add(rejection);
        }
        SpConfig.getInstance().setReturnList(reasons);
    }

    /** Opens a route as the app does and starts the screen it names. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(String path) throws Exception {
        Router.build(path).navigation();
        Intent intent = nextScreen();
        assertNotNull(path, intent);
        return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    private static Fragment tab(OutBoundNewActivity screen, int index) {
        return screen.getSupportFragmentManager().getFragments().get(index);
    }

    @Test
    public void scannedWaybillIsHandedOutAndShowsAsSigned() throws Exception {
        Map<String, Object> parcel = takeIn(BILL);
        OutBoundNewActivity screen = open("/outbound/OutBoundNewActivity");
        assertEquals(0, screen.getCurrentTab());

        showToCamera(tab(screen, 0), BILL, () -> Parcels.PICKED_UP.equals(parcel.get("goodsStatusCode")));
        waitFor(() -> "张三出库成功".equals(ShadowToast.getTextOfLatestToast()) || "出库成功".equals(ShadowToast.getTextOfLatestToast()));
        TextView count = tab(screen, 0).getView().findViewById(R.id.tvOutboundCount);
        assertEquals("已出库数量：1", count.getText().toString());
    }

    @Test
    public void receiversOtherParcelsGoOutTogetherFromTheScanTab() throws Exception {
        Map<String, Object> parcel = takeIn(BILL);
        Map<String, Object> other = takeIn("YT5555555555555");
        OutBoundNewActivity screen = open("/outbound/OutBoundNewActivity");
        showToCamera(tab(screen, 0), BILL, () -> Parcels.PICKED_UP.equals(parcel.get("goodsStatusCode")));
        TextView related = tab(screen, 0).getView().findViewById(R.id.tvRelated);
        waitFor(related::isShown);
        assertEquals(Parcels.IN_STORE, other.get("goodsStatusCode"));

        related.performClick();
        BatchPickupActivity batch = next(BatchPickupActivity.class);
        assertEquals("待出库 1 件", text(batch, R.id.tvBatchInfo));
        batch.findViewById(R.id.btnBatchPickup).performClick();
        waitFor(batch::isFinishing);
        assertEquals(Parcels.PICKED_UP, other.get("goodsStatusCode"));
        assertEquals(Activity.RESULT_OK, shadowOf(batch).getResultCode());
    }

    /** The home tile 批量出库: the parcels in store that its filter (taken in today) picks go out together. */
    @Test
    public void batchTilesFilterHandsOutTheParcelsItPicks() throws Exception {
        Map<String, Object> parcel = takeIn(BILL);
        takeIn("YT5555555555555").put("goodsStatusCode", Parcels.PICKED_UP);
        Router.build("/remind/WaybillFilterActivity").withString("filter_type", "pick").navigation();
        Activity filter = next(com.taldano.android.starfast.ui.filter.WaybillFilterActivity.class);
        filter.findViewById(R.id.tvInstorageTime).performClick();
        View today = ((android.view.ViewGroup) filter.findViewById(R.id.flexDateItems)).getChildAt(0);
        assertEquals("今天", text(today, R.id.tvFlexContent));
        today.performClick();
        filter.findViewById(R.id.btnSubmit).performClick();
        BatchPickupActivity batch = next(BatchPickupActivity.class);
        waitFor(() -> "待出库 1 件".equals(text(batch, R.id.tvBatchInfo)));
        batch.findViewById(R.id.btnBatchPickup).performClick();
        waitFor(() -> "出库成功 1 件".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Parcels.PICKED_UP, parcel.get("goodsStatusCode"));
    }

    /** A related list the scan tab left (its batch page closed unused) is not what the filter's batch hands out. */
    @Test
    public void filtersBatchNeverHandsOutARelatedListLeftBehind() throws Exception {
        Map<String, Object> left = takeIn("YT5555555555555");
        WaybillListItemResModel related = new WaybillListItemResModel();
        related.billCode = "YT5555555555555";
        related.expressCode = "YTO";
        SpConfig.getInstance().setWaybillRelated(JsonUtils.toJson(List.of(related)));
        server.on("lq/api/goodsList", c -> {
            throw new StandInServer.Fail(1, "查询失败");
        });
        // as the 批量出库 filter opens it
        Router.build("/outbound/BatchPickupActivity").withString("title", "批量出库").withString("pickupType", "batch")
                .withString("filterCondition", "{}").navigation();
        BatchPickupActivity batch = next(BatchPickupActivity.class);
        waitFor(() -> "查询失败".equals(ShadowToast.getTextOfLatestToast()));
        batch.findViewById(R.id.btnBatchPickup).performClick();
        waitFor(() -> !"查询失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Parcels.IN_STORE, left.get("goodsStatusCode"));
        assertEquals("没有待出库的快递", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void manualTabListsAndHandsOutTheParcelsOfAPhoneNumber() throws Exception {
        Map<String, Object> parcel = takeIn(BILL);
        Map<String, Object> other = takeIn("YT5555555555555", "YTO", "B", "7");
        OutBoundNewActivity screen = open("/outbound/OutBoundNewActivity");
        screen.setCurrentTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        View manual = tab(screen, 2).getView();
        ((TextView) manual.findViewById(R.id.c)).setText("13912345678");
        shadowOf(Looper.getMainLooper()).idle();
        manual.findViewById(R.id.b).performClick();

        OutBoundListActivity list = next(OutBoundListActivity.class);
        waitFor(() -> text(list, R.id.tvPickupData).endsWith("待出库 2 件"));
        RecyclerView rows = list.findViewById(R.id.rvList);
        assertEquals(List.of(BILL, "YT5555555555555"), texts(rows, R.id.tvBillCode));
        assertEquals(List.of("A-1", "B-7"), texts(rows, R.id.tvGoodsNumber));
        assertEquals(List.of("圆通速递", "圆通速递"), texts(rows, R.id.tvExpressName));
        list.findViewById(R.id.btnPickup).performClick();
        waitFor(list::isFinishing);
        assertEquals(Parcels.PICKED_UP, parcel.get("goodsStatusCode"));
        assertEquals(Parcels.PICKED_UP, other.get("goodsStatusCode"));
        assertEquals("出库成功 2 件", ShadowToast.getTextOfLatestToast());
    }

    /** The server hands none of the phone's parcels out: no success is claimed and the list stays open. */
    @Test
    public void manualPickupThatHandsNothingOutStaysOnTheList() throws Exception {
        takeIn(BILL);
        server.on("lq/api/pickupGoods", c -> List.of(StandInServer.obj("resultCode", "0", "resultDesc", "已出库", "billCode", BILL)));
        // as the manual tab opens it for a phone number
        Router.build("/outbound/OutBoundListActivity").withInt("pickup_type", 0).withString("pickup_data", "13912345678").navigation();
        OutBoundListActivity list = next(OutBoundListActivity.class);
        waitFor(() -> text(list, R.id.tvPickupData).endsWith("待出库 1 件"));
        list.findViewById(R.id.btnPickup).performClick();
        waitFor(() -> "出库失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(list.isFinishing());
    }

    @Test
    public void failedPhotoUploadIsSentAgainFromItsList() throws Exception {
        takeIn(BILL);
        // a pickup photo whose upload failed, as BillPhotoUploader leaves it
        File file = new File(app.getFilesDir(), "pickup.jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        BillPhoto photo = new BillPhoto();
        photo.billCode = BILL;
        photo.expressCode = "YTO";
        photo.expressName = "圆通速递";
        photo.path = file.getPath();
        photo.type = 0;
        photo.status = -1;
        DaoManager.getDaoSession().getBillPhotoDao().insert(photo);

        WaybillPhotoFailActivity screen = open("/outbound/WaybillPhotoFailActivity");
        TextView list = screen.findViewById(R.id.tvFailPhotos);
        assertTrue(list.getText().toString(), list.getText().toString().startsWith("上传失败 1 张\n圆通速递  " + BILL));
        screen.findViewById(R.id.btnUploadAll).performClick();

        Map<String, byte[]> photos = server.handler(InboundHandler.class).photos;
        waitFor(() -> photos.containsKey(BILL + ".jpg") && list.getText().toString().startsWith("上传失败 0 张"));
    }

    @Test
    public void albumWaybillsGoOutInABatch() throws Exception {
        Map<String, Object> parcel = takeIn(BILL);
        File picture = new File(app.getFilesDir(), "album.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // what the photo tab hands on once the album pictures are read (showPhotoPickupList)
        List<PhotoPickupModel> read = new ArrayList<>();
        read.add(new PhotoPickupModel(BILL, picture.getPath()));
        read.add(new PhotoPickupModel("YT2222222222222", picture.getPath()));
        Router.build("/outbound/OutBoundPhotoListActivity").withString("list", JsonUtils.toJson(read)).navigation();
        OutBoundPhotoListActivity screen = next(OutBoundPhotoListActivity.class);
        screen.findViewById(R.id.btnPhotoPickup).performClick();

        TextView result = screen.findViewById(R.id.tvPhotoBills);
        waitFor(() -> result.getText().toString().contains("出库成功"));
        assertEquals(Parcels.PICKED_UP, parcel.get("goodsStatusCode"));
        assertTrue(result.getText().toString(), result.getText().toString().contains("YT2222222222222  出库失败 快递未入库"));
    }

    @Test
    public void unknownWaybillGetsTheServersMessage() throws Exception {
        OutBoundNewActivity screen = open("/outbound/OutBoundNewActivity");

        showToCamera(tab(screen, 0), "YT1111111111111", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("单号【YT1111111111111】出库失败\n快递未入库", message.getText().toString());
    }

    @Test
    public void photographedWaybillIsHandedOutAndItsPhotoUploaded() throws Exception {
        Map<String, Object> parcel = takeIn(BILL);
        OutBoundNewActivity screen = open("/outbound/OutBoundNewActivity");
        screen.setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();

        showToCamera(tab(screen, 1), BILL, () -> Parcels.PICKED_UP.equals(parcel.get("goodsStatusCode")));
        Map<String, byte[]> photos = server.handler(InboundHandler.class).photos;
        waitFor(() -> photos.containsKey(BILL + ".jpg"));
    }

    /** Swiped to the photo tab: the batch page its related banner opens answers that tab, which drops the banner. */
    @Test
    public void batchFromThePhotoTabSwipedToClearsItsBanner() throws Exception {
        Map<String, Object> parcel = takeIn(BILL);
        takeIn("YT5555555555555");
        OutBoundNewActivity screen = open("/outbound/OutBoundNewActivity");
        ((ViewPager) screen.findViewById(R.id.a)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();

        showToCamera(tab(screen, 1), BILL, () -> Parcels.PICKED_UP.equals(parcel.get("goodsStatusCode")));
        View related = tab(screen, 1).getView().findViewById(R.id.relatedLayout);
        waitFor(related::isShown);
        tab(screen, 1).getView().findViewById(R.id.relatedText).performClick();
        BatchPickupActivity batch = next(BatchPickupActivity.class);
        batch.findViewById(R.id.btnBatchPickup).performClick();
        waitFor(batch::isFinishing);
        shadowOf(screen).receiveResult(new Intent(screen, BatchPickupActivity.class), shadowOf(batch).getResultCode(), shadowOf(batch).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, related.getVisibility());
    }

    /** The reject screen: a waybill and a reason chosen from the synced list go out as an exception. */
    private BillRejectAddDialog rejectForm() throws Exception {
        // the launcher shortcut the settings pin (ShortcutSettingPresenter): ACTION_MAIN on the screen's class
        Intent shortcut = new Intent(Intent.ACTION_MAIN).setClass(app, RejectScanActivity.class);
        RejectScanActivity screen = start(RejectScanActivity.class, shortcut);
        screen.findViewById(R.id.btnRejectAdd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (BillRejectAddDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the form's 确定, the one button that shows the word, as a user tells it from 取消. */
    private static void confirm(Dialog form) {
        ArrayList<View> found = new ArrayList<>();
        form.getWindow().getDecorView().findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        assertTrue(found.get(0).isShown());
        found.get(0).performClick();
    }

    @Test
    public void rejectedWaybillGoesOutWithItsReason() throws Exception {
        Map<String, Object> parcel = takeIn(BILL);
        BillRejectAddDialog form = rejectForm();
        ((EditText) form.findViewById(R.id.billCodeEdit)).setText(BILL);
        form.findViewById(R.id.reasonText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog choice = ShadowDialog.getLatestDialog();
        ListView reasons = choice.findViewById(R.id.lv_choice);
        shadowOf(reasons).performItemClick(0);
        assertEquals("客户拒收", ((TextView) form.findViewById(R.id.reasonText)).getText().toString());
        confirm(form);

        waitFor(() -> "客户拒收".equals(parcel.get("rejectReason")));
        assertEquals(Parcels.PICKED_UP, parcel.get("goodsStatusCode"));
        waitFor(() -> "异常出库成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rejectNeedsAWaybillAndAReason() throws Exception {
        Map<String, Object> parcel = takeIn(BILL);
        BillRejectAddDialog form = rejectForm();
        confirm(form);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入快递单号", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.billCodeEdit)).setText(BILL);
        Thread.sleep(350); // the form takes one confirm tap per 300 ms
        confirm(form);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择异常出库原因", ShadowToast.getTextOfLatestToast());
        assertEquals(Parcels.IN_STORE, parcel.get("goodsStatusCode"));
    }
}
