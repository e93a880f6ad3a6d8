package com.taldano.android.starfast.ui.inbound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.widget.TextView;

import com.ixvoro.android.route.Router;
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
import java.util.Map;

import standin.server.InboundHandler;
import standin.server.StandInServer;

/**
 * Photos: a waybill the inbound scan screen reads with its camera (auto photos on) keeps that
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

    /** The bill read by the scan screen's camera (opened as the home tile opens it), then its pending list submitted. */
    private WayBill scanInWithTheCameraAndSubmit() throws Exception {
        InboundDefaultModel model = new InboundDefaultModel();
        ShelfUtils.fillInboundDefault(model);
        Router.build("/inbound/InBoundScanNewActivity").put("express", JsonUtils.toJson(model.express))
                .put("shelf", model.shelfName).put("rule", model.codeRule).put("code", model.shelfNum).navigation();
        InBoundScanNewActivity scan = next(InBoundScanNewActivity.class);
        TextView count = scan.findViewById(R.id.tvCount);
        showToCamera(scan, BILL, () -> "1".equals(count.getText().toString()));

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
