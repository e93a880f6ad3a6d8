package com.taldano.android.starfast.ui.kdjl;

import com.taldano.android.starfast.ui.OwnerSessionTestBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.greendao.DaoManager;
import com.taldano.android.starfast.base.model.SiteInfo;
import com.taldano.android.starfast.base.model.UserInfo;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.LoadingDialog;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.ixvoro.android.route.Router;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.ixvoro.android.zview.camera.CameraView;
import com.ixvoro.android.zview.camera.StandInFrameSource;
import com.ixvoro.android.zview.provider.ZViewInitProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;

import standin.server.AgencyHandler;
import standin.server.StandInServer;

/**
 * J24: an express-sprite box bound by scanning its code from the box list (the home tile 快递精灵)
 * is listed; a code of no box is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class KdjlBoxTest extends OwnerSessionTestBase {

    @Before
    public void startTheCamera() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Robolectric.setupContentProvider(ZViewInitProvider.class);
    }

    /** A camera frame as big as the preview with the code inside the region the screen analyses. */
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

    private static void showToCamera(Activity screen, String code, BooleanSupplier done) throws Exception {
        CameraView camera = screen.findViewById(R.id.cameraView);
        Bitmap picture = frame(camera, code);
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            StandInFrameSource.deliver(camera, picture, 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(30);
        }
        assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }

    @Test
    public void boxBoundByItsCodeIsListed() throws Exception {
        AgencyHandler agency = server.handler(AgencyHandler.class);
        agency.boxCodes.add("KDJL0001");
        Router.build("/kdjl/KDJLListActivity").navigate();
        KDJLListActivity list = next(KDJLListActivity.class);
        list.findViewById(R.id.bindButton).performClick();
        KDJLBindActivity bind = next(KDJLBindActivity.class);

        showToCamera(bind, "KDJL9999", () -> "无效的快递精灵二维码".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(agency.boxes.getOrDefault(SITE, List.of()).isEmpty());

        showToCamera(bind, "KDJL0001", () -> agency.boxes.getOrDefault(SITE, List.of()).contains("KDJL0001"));
        // the bind screen goes back to the list (clear-top), which reloads its boxes
        Intent[] back = new Intent[1];
        waitFor(() -> (back[0] = shadowOf(app).getNextStartedActivity()) != null
                && back[0].getComponent() != null && KDJLListActivity.class.getName().equals(back[0].getComponent().getClassName()));
        @SuppressWarnings("unchecked")
        ActivityController<KDJLListActivity> listScreen = (ActivityController<KDJLListActivity>) screens.get(0);
        listScreen.newIntent(back[0]);
        RecyclerView boxes = list.findViewById(R.id.recyclerView);
        waitFor(() -> boxes.getAdapter().getItemCount() == 1);
    }
}
