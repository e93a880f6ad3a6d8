package com.taldano.android.starfast.ui.inbound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.ixvoro.android.route.Router;
import com.ixvoro.android.zview.camera.CameraView;
import com.ixvoro.android.zview.camera.StandInFrameSource;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.DaoManager;
import com.taldano.android.starfast.base.greendao.entity.BillPhoto;
import com.taldano.android.starfast.base.greendao.entity.Express;
import com.taldano.android.starfast.base.greendao.entity.WayBill;
import com.taldano.android.starfast.base.greendao.helper.BillPhotoHelper;
import com.taldano.android.starfast.base.greendao.helper.WayBillDao;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.model.view.InboundDefaultModel;
import com.taldano.android.starfast.ui.OwnerSessionTestBase;
import com.taldano.android.starfast.ui.inbound.list.InBoundListActivity;
import com.taldano.android.starfast.ui.scan.inbound.InBoundScanNewActivity;
import com.taldano.android.starfast.util.ShelfUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.Map;

import standin.server.InboundHandler;
import standin.server.StandInServer;

/**
 * J5 photos: a waybill the inbound scan screen reads with its camera (auto photos on) keeps that
 * frame as its photo; once the bill is stored its photo is PUT to the upload address the server
 * gave and the local record goes; a PUT the server refuses leaves the photo marked failed, and it
 * goes again with a new upload address when the pending list opens next.
 */
@RunWith(RobolectricTestRunner.class)
public class InBoundPhotoTest extends OwnerSessionTestBase {

    private static final String BILL = "YT8100000000001";

    @Before
    public void inboundDefaults() {
        DaoManager.getDaoSession().getExpressDao().insertOrReplace(new Express("YTO", "圆通速递"));
        SpConfig.getInstance().setLastExpressCode("YTO");
        SpConfig.getInstance().setShelfName("A");
        SpConfig.getInstance().setLastCodeRule("ruleAutoIncrease");
        server.handler(InboundHandler.class).receivers.put(BILL,
                StandInServer.obj("receiverName", "张三", "receiverPhone", "13912345678"));
    }

    /** A camera frame as big as the preview with the waybill's barcode in it. */
    private static Bitmap frame(CameraView camera, String text) throws Exception {
        BitMatrix matrix = new MultiFormatWriter().encode(text, BarcodeFormat.CODE_128, camera.getWidth() - 20, 120);
        Bitmap bitmap = Bitmap.createBitmap(camera.getWidth(), camera.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                if (matrix.get(x, y)) bitmap.setPixel(10 + x, 10 + y, Color.BLACK);
            }
        }
        return bitmap;
    }

    /** The bill read by the scan screen's camera (opened as the home tile opens it), then its pending list submitted. */
    private WayBill scanInWithTheCameraAndSubmit() throws Exception {
        InboundDefaultModel model = new InboundDefaultModel();
        ShelfUtils.fillInboundDefault(model);
        Router.build("/inbound/InBoundScanNewActivity").put("express", JsonUtils.toJson(model.express))
                .put("shelf", model.shelfName).put("rule", model.codeRule).put("code", model.shelfNum).navigation();
        InBoundScanNewActivity scan = next(InBoundScanNewActivity.class);
        CameraView camera = scan.findViewById(R.id.cameraView);
        TextView count = scan.findViewById(R.id.tvCount);
        Bitmap picture = frame(camera, BILL);
        for (int i = 0; i < 100 && !"1".equals(count.getText().toString()); i++) {
            StandInFrameSource.deliver(camera, picture, 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(30);
        }
        assertEquals("1", count.getText().toString());

        scan.findViewById(R.id.btnOk).performClick();
        InBoundListActivity list = next(InBoundListActivity.class);
        WayBill pending = WayBillDao.query("YTO", BILL);
        assertTrue(new File(pending.photoPath).exists());
        list.findViewById(R.id.btnSubmit).performClick();
        return pending;
    }

    @Test
    public void aBillsCameraPhotoIsUploadedOnceTheBillIsStored() throws Exception {
        WayBill pending = scanInWithTheCameraAndSubmit();

        Map<String, byte[]> photos = server.handler(InboundHandler.class).photos;
        waitFor(() -> photos.containsKey(BILL + ".jpg") && BillPhotoHelper.findByType(1) == null);
        byte[] stored = photos.get(BILL + ".jpg");
        assertNotNull(BitmapFactory.decodeByteArray(stored, 0, stored.length));
        assertFalse(new File(pending.photoPath).exists());
    }

    @Test
    public void aPhotoTheServerRefusesIsKeptAsFailedAndSentAgainWhenTheListOpens() throws Exception {
        server.handler(InboundHandler.class).photoStatus = 500;
        WayBill pending = scanInWithTheCameraAndSubmit();

        waitFor(() -> BillPhotoHelper.findByType(1) != null);
        BillPhoto failed = BillPhotoHelper.findByType(1).get(0);
        assertEquals(pending.photoPath, failed.path);
        assertTrue(new File(failed.path).exists());
        assertTrue(server.handler(InboundHandler.class).photos.isEmpty());

        // the photo store takes photos again: the next list opening sends it with a new address (getPhotoUploadUrl)
        server.handler(InboundHandler.class).photoStatus = 200;
        Router.build("/inbound/InBoundListActivity").navigation();
        next(InBoundListActivity.class);
        waitFor(() -> server.handler(InboundHandler.class).photos.containsKey(BILL + ".jpg") && BillPhotoHelper.findByType(1) == null);
    }
}
