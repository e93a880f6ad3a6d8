package com.taldano.android.starfast.ui.outbound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.ixvoro.android.route.Router;
import com.ixvoro.android.zview.camera.CameraView;
import com.ixvoro.android.zview.camera.StandInFrameSource;
import com.ixvoro.android.zview.provider.ZViewInitProvider;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.DaoManager;
import com.taldano.android.starfast.base.greendao.entity.BillPhoto;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.base.model.Rejection;
import com.taldano.android.starfast.base.model.SiteInfo;
import com.taldano.android.starfast.base.model.UserInfo;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.model.view.PhotoPickupModel;
import com.taldano.android.starfast.ui.outbound.batch.BatchPickupActivity;
import com.taldano.android.starfast.ui.outbound.photo.list.OutBoundPhotoListActivity;
import com.taldano.android.starfast.ui.outbound.photo.fail.WaybillPhotoFailActivity;
import com.taldano.android.starfast.ui.outbound.list.OutBoundListActivity;
import com.taldano.android.starfast.ui.scan.reject.RejectScanActivity;
import com.taldano.android.starfast.widget.BillRejectAddDialog;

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

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.server.BaseDataHandler;
import standin.server.InboundHandler;
import standin.server.Parcels;
import standin.server.StandInServer;

/**
 * J6/J15: a parcel in store is handed out from the outbound screen by scanning its waybill and by
 * photographing it (the photo then uploaded), an unknown number gets the server's message, and an
 * exceptional outbound records its reason.
 */
@RunWith(RobolectricTestRunner.class)
public class OutBoundTest {

    private static final String BILL = "YT9876543210123";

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
        server = StandInServer.start();
        System.setProperty("starfast.baseUrl", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION);
        Robolectric.setupContentProvider(ZViewInitProvider.class);
        logIn();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        server.stop();
    }

    /**
     * The state a login leaves (the seed account on site S0001, its token) and the base data its
     * sync stores (the site's express companies, the exceptional-outbound reasons).
     */
    private void logIn() {
        UserInfo user = new UserInfo();
        user.userId = "U0001";
        user.serviceSiteCode = "S0001";
        AccountUtil.getInstance().setUserInfo(user);
        SiteInfo site = new SiteInfo();
        site.serviceSiteCode = "S0001";
        site.serviceSiteName = "驿站";
        AccountUtil.getInstance().setSiteInfo(site);
        AccountUtil.getInstance().setToken("token-13800000000");
        AccountUtil.getInstance().onLoginSuccess();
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

    /** A parcel taken in, as the inbound path leaves it in the server's store. */
    private Map<String, Object> takeIn(String billCode) {
        return server.handler(Parcels.class).put(StandInServer.obj("billCode", billCode, "expressCompanyCode", "YTO",
                "expressCompanyName", "圆通速递", "receiverName", "张三", "receiverPhone", "13912345678",
                "shelfName", "A", "goodsNumber", "A-1", "goodsStatusCode", Parcels.IN_STORE,
                "instorageTime", System.currentTimeMillis()));
    }

    /** Opens a route as the app does and starts the screen it names. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(String path) throws Exception {
        Router.build(path).navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(path, intent);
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

    /**
     * A camera frame as big as the preview with the waybill's barcode inside the region the screen
     * analyses.
     */
    private static Bitmap frame(CameraView camera, String text) throws Exception {
        Field regionField = CameraView.class.getDeclaredField("analysisRegion");
        regionField.setAccessible(true);
        Rect region = (Rect) regionField.get(camera);
        if (region == null) region = new Rect(0, 0, camera.getWidth(), camera.getHeight());
        BitMatrix matrix = new MultiFormatWriter().encode(text, BarcodeFormat.CODE_128, region.width() - 20, Math.min(120, region.height() - 20));
        Bitmap bitmap = Bitmap.createBitmap(camera.getWidth(), camera.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                if (matrix.get(x, y)) bitmap.setPixel(region.left + 10 + x, region.top + 10 + y, Color.BLACK);
            }
        }
        return bitmap;
    }

    /** Holds the waybill's barcode before the tab's camera until done. */
    private static void showToCamera(Fragment tab, String billCode, BooleanSupplier done) throws Exception {
        CameraView camera = tab.getView().findViewById(R.id.cameraView);
        Bitmap picture = frame(camera, billCode);
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            StandInFrameSource.deliver(camera, picture, 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(30);
        }
        assertTrue("timed out", done.getAsBoolean());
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
        Intent toBatch = shadowOf(app).getNextStartedActivity();
        assertEquals(BatchPickupActivity.class.getName(), toBatch.getComponent().getClassName());
        ActivityController<BatchPickupActivity> batch = Robolectric.buildActivity(BatchPickupActivity.class, toBatch).setup();
        screens.add(batch);
        assertEquals("待出库 1 件", ((TextView) batch.get().findViewById(R.id.tvBatchInfo)).getText().toString());
        batch.get().findViewById(R.id.btnBatchPickup).performClick();
        waitFor(batch.get()::isFinishing);
        assertEquals(Parcels.PICKED_UP, other.get("goodsStatusCode"));
        assertEquals(Activity.RESULT_OK, shadowOf(batch.get()).getResultCode());
    }

    @Test
    public void manualTabHandsOutTheParcelsOfAPhoneNumber() throws Exception {
        Map<String, Object> parcel = takeIn(BILL);
        OutBoundNewActivity screen = open("/outbound/OutBoundNewActivity");
        screen.setCurrentTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        View manual = tab(screen, 2).getView();
        ((TextView) manual.findViewById(R.id.c)).setText("13912345678");
        shadowOf(Looper.getMainLooper()).idle();
        manual.findViewById(R.id.b).performClick();

        Intent toList = shadowOf(app).getNextStartedActivity();
        assertEquals(OutBoundListActivity.class.getName(), toList.getComponent().getClassName());
        ActivityController<OutBoundListActivity> list = Robolectric.buildActivity(OutBoundListActivity.class, toList).setup();
        screens.add(list);
        list.get().findViewById(R.id.btnPickup).performClick();
        waitFor(list.get()::isFinishing);
        assertEquals(Parcels.PICKED_UP, parcel.get("goodsStatusCode"));
        assertEquals("出库成功 1 件", ShadowToast.getTextOfLatestToast());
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
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<OutBoundPhotoListActivity> controller = Robolectric.buildActivity(OutBoundPhotoListActivity.class, intent).setup();
        screens.add(controller);
        controller.get().findViewById(R.id.btnPhotoPickup).performClick();

        TextView result = controller.get().findViewById(R.id.tvPhotoBills);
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

    /** The reject screen: a waybill and a reason chosen from the synced list go out as an exception. */
    private BillRejectAddDialog rejectForm() throws Exception {
        // the launcher shortcut the settings pin (ShortcutSettingPresenter): ACTION_MAIN on the screen's class
        Intent shortcut = new Intent(Intent.ACTION_MAIN).setClass(app, RejectScanActivity.class);
        ActivityController<RejectScanActivity> controller = Robolectric.buildActivity(RejectScanActivity.class, shortcut).setup();
        screens.add(controller);
        RejectScanActivity screen = controller.get();
        screen.findViewById(R.id.btnRejectAdd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (BillRejectAddDialog) ShadowDialog.getLatestDialog();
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
        form.findViewById(R.id.confirmButton).performClick();

        waitFor(() -> "客户拒收".equals(parcel.get("rejectReason")));
        assertEquals(Parcels.PICKED_UP, parcel.get("goodsStatusCode"));
        waitFor(() -> "异常出库成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rejectNeedsAWaybillAndAReason() throws Exception {
        Map<String, Object> parcel = takeIn(BILL);
        BillRejectAddDialog form = rejectForm();
        form.findViewById(R.id.confirmButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入快递单号", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.billCodeEdit)).setText(BILL);
        Thread.sleep(350); // the form takes one confirm tap per 300 ms
        form.findViewById(R.id.confirmButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择异常出库原因", ShadowToast.getTextOfLatestToast());
        assertEquals(Parcels.IN_STORE, parcel.get("goodsStatusCode"));
    }
}
