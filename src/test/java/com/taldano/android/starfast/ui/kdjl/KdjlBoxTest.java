package com.taldano.android.starfast.ui.kdjl;

import com.taldano.android.starfast.ui.OwnerSessionTestBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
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
 * An express-sprite box bound by scanning its QR code, held inside the drawn scan frame, from the box list (the home tile 快递精灵)
 * is listed; a code of no box is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class KdjlBoxTest extends OwnerSessionTestBase {

    @Before
    public void startTheCamera() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Robolectric.setupContentProvider(ZViewInitProvider.class);
    }

    @Test
    public void boxBoundByItsCodeIsListed() throws Exception {
        AgencyHandler agency = server.handler(AgencyHandler.class);
        agency.boxCodes.add("KDJL0001");
        Router.build("/kdjl/KDJLListActivity").navigate();
        KDJLListActivity list = next(KDJLListActivity.class);
        RecyclerView boxes = list.findViewById(R.id.recyclerView);
        // no box yet: the empty row says so, in one message
        waitFor(() -> laidOut(boxes) == 1 && boxes.getChildAt(0).findViewById(R.id.tvEmpty) != null);
        assertEquals("服务点暂无精灵魔盒", text(boxes.getChildAt(0), R.id.tvEmpty));
        list.findViewById(R.id.bindButton).performClick();
        KDJLBindActivity bind = next(KDJLBindActivity.class);

        showToCamera(bind, "KDJL9999", () -> "无效的快递精灵二维码".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(agency.boxes.getOrDefault(SITE, List.of()).isEmpty());

        showInScanFrame(bind, "KDJL0001", () -> agency.boxes.getOrDefault(SITE, List.of()).contains("KDJL0001"));
        // the bind screen goes back to the list (clear-top), which reloads its boxes
        Intent[] back = new Intent[1];
        waitFor(() -> (back[0] = shadowOf(app).getNextStartedActivity()) != null
                && back[0].getComponent() != null && KDJLListActivity.class.getName().equals(back[0].getComponent().getClassName()));
        @SuppressWarnings("unchecked")
        ActivityController<KDJLListActivity> listScreen = (ActivityController<KDJLListActivity>) screens.get(0);
        listScreen.newIntent(back[0]);
        waitFor(() -> laidOut(boxes) == 1 && boxes.getChildAt(0).findViewById(R.id.tvDeviceId) != null);
    }
}
