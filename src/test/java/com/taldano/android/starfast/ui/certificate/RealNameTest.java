package com.taldano.android.starfast.ui.certificate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixvoro.android.zview.provider.ZViewInitProvider;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.api.RequestExecutor;
import com.taldano.android.starfast.base.permission.AccountUtil;
import com.taldano.android.starfast.base.permission.JsonUtils;
import com.taldano.android.starfast.model.response.certificate.CertificateStatusResModel;
import com.taldano.android.starfast.ui.OwnerSessionTestBase;
import com.taldano.android.starfast.ui.certificate.camera.CameraCertificateActivity;
import com.taldano.android.starfast.ui.certificate.real.RealNameActivity;
import com.taldano.android.starfast.ui.certificate.real.RealNameNextActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import standin.server.CertificateHandler;

/**
 * The identity part of the real-name certification, as the "my" tab opens it with the cached
 * status: three photos handed in through the camera screen's album (the camera stand-in), uploaded
 * to the slots the server gives, the ID card's front read, the name and number checked on the next
 * screen and submitted for review.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest extends OwnerSessionTestBase {

    private static final String MOBILE = "13800000000";

    private CertificateHandler certificates;

    @Before
    public void setUp() {
        certificates = server.handler(CertificateHandler.class);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(ZViewInitProvider.class);
        AccountUtil.getInstance().onLoginSuccess();
    }

    /** The next screen the app starts (the camera's permission request passes: it is granted). */
    private Intent nextIntent() {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(app).getNextStartedActivity()) != null
                && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(intent[0].getAction()));
        return intent[0];
    }

    /** The real-name screen as the "my" tab opens it: with the site's status as the server reports it. */
    private RealNameActivity openRealName() {
        CertificateStatusResModel[] status = new CertificateStatusResModel[1];
        new RequestExecutor().getCertificateStatus(null, new RequestExecutor.ApiCallback<CertificateStatusResModel>() {
            @Override
            public void onSuccess(CertificateStatusResModel data) {
                status[0] = data;
            }
        });
        waitFor(() -> status[0] != null);
        assertEquals(1, status[0].getRealUserStatus());
        return start(RealNameActivity.class, new Intent(app, RealNameActivity.class)
                .putExtra("certificate_status_model", JsonUtils.toJson(status[0])));
    }

    /** A picture file, as the album hands it in. */
    private File picture(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(160, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(app.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps a photo slot, picks the picture on the camera screen's album and hands the result back. */
    private void takePhoto(RealNameActivity realName, View slot, File picture) {
        slot.performClick();
        Intent cameraIntent = nextIntent();
        assertEquals(CameraCertificateActivity.class.getName(), cameraIntent.getComponent().getClassName());
        CameraCertificateActivity camera = start(CameraCertificateActivity.class, cameraIntent);
        camera.findViewById(R.id.ivSelectAlbum).performClick();
        Intent pick = nextIntent();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(camera::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        shadowOf(realName).receiveResult(cameraIntent, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
    }

    @Test
    public void identityFromThreePhotosIsSubmittedForReview() throws Exception {
        certificates.certificate(SITE).realServiceSiteStatus = 4;
        certificates.idCard(MOBILE, "张三", "110101199003071234");
        RealNameActivity realName = openRealName();
        Fragment form = realName.getSupportFragmentManager().findFragmentByTag("realNameSingleFragment");

        // the next button refuses until all three photos are there
        realName.findViewById(R.id.btnNext).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("请上传身份证正面照片"));

        takePhoto(realName, form.getView().findViewById(R.id.ivFontPhoto), picture("front", Color.BLUE));
        takePhoto(realName, form.getView().findViewById(R.id.ivBackPhoto), picture("back", Color.GREEN));
        takePhoto(realName, form.getView().findViewById(R.id.ivHoldPhoto), picture("hold", Color.RED));
        realName.findViewById(R.id.btnNext).performClick();

        Intent nextIntent = nextIntent();
        assertEquals(RealNameNextActivity.class.getName(), nextIntent.getComponent().getClassName());
        assertEquals(3, certificates.uploads.size());
        RealNameNextActivity next = start(RealNameNextActivity.class, nextIntent);
        assertEquals("张三", ((TextView) next.findViewById(R.id.etName)).getText().toString());

        // a number that is no ID number is refused; the one read from the card goes through
        ((TextView) next.findViewById(R.id.etIdNumber)).setText("1101011990");
        next.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        assertNull(certificates.certificate(SITE).name);
        ((TextView) next.findViewById(R.id.etIdNumber)).setText("110101199003071234");
        next.findViewById(R.id.btnSubmit).performClick();

        waitFor(() -> certificates.certificate(SITE).realUserStatus == 2);
        CertificateHandler.Certificate certificate = certificates.certificate(SITE);
        assertEquals("张三", certificate.name);
        assertEquals("110101199003071234", certificate.idNumber);
        assertTrue(certificates.uploads.keySet().containsAll(certificate.photos.values()));
        // the identity part is done: the real-name screen opens again for the summary
        assertEquals(RealNameActivity.class.getName(), nextIntent().getComponent().getClassName());
    }
}
