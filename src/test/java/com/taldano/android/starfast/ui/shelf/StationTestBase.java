package com.taldano.android.starfast.ui.shelf;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvoro.android.zview.camera.CameraView;
import com.ixvoro.android.zview.provider.ZViewInitProvider;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.ui.OwnerSessionTestBase;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.server.BaseDataHandler;
import standin.server.Parcels;
import standin.server.StandInServer;

/**
 * The owner's session as login and its sync leave it at the station (site S0001: its shelves, the
 * scanner's permissions), parcels in its store and the waybill shown to a screen's camera.
 */
public abstract class StationTestBase extends OwnerSessionTestBase {

    @Before
    public void openTheStation() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION);
        Robolectric.setupContentProvider(ZViewInitProvider.class);
        AccountUtil.getInstance().setUserId("U0001");
        AccountUtil.getInstance().onLoginSuccess();
        SpConfig.getInstance().setShelfList(new ArrayList<>(server.handler(BaseDataHandler.class).shelves));
    }

    /** Starts the screen of the intent the app started last, checking its class. */
    protected <T extends Activity> T started(Class<T> type) {
        Intent intent = nextScreen();
        assertNotNull(type.getSimpleName() + " not started", intent);
        assertTrue(intent.getComponent().getClassName(), type.getName().equals(intent.getComponent().getClassName()));
        return start(type, intent);
    }

    /** A parcel taken in, as the inbound path leaves it in the server's store. */
    protected Map<String, Object> takeIn(String billCode, String express, String shelf, String number) {
        return server.handler(Parcels.class).put(StandInServer.obj("billCode", billCode, "expressCompanyCode", express,
                "expressCompanyName", "圆通速递", "receiverName", "张三", "receiverPhone", "13912345678",
                "shelfName", shelf, "shelfNumber", number, "goodsNumber", shelf + "-" + number,
                "goodsStatusCode", Parcels.IN_STORE, "instorageTime", System.currentTimeMillis()));
    }

    protected Map<String, Object> takeIn(String billCode) {
        return takeIn(billCode, "YTO", "A", "1");
    }

    /** The texts of the view id in the rows a list lays out. */
    protected static List<String> texts(RecyclerView list, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }

    /** Holds the waybill's barcode before the tab's camera until done. */
    protected static void showToCamera(Fragment tab, String billCode, BooleanSupplier done) throws Exception {
        showToCamera((CameraView) tab.getView().findViewById(R.id.cameraView), billCode, done);
    }
}
