package com.taldano.android.starfast.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.VideoView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.databinding.HomeBinding;
import com.taldano.android.starfast.ui.OwnerSessionTestBase;
import com.taldano.android.starfast.ui.certificate.real.RealNameActivity;
import com.taldano.android.starfast.ui.inbound.InBoundActivity;
import com.taldano.android.starfast.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.List;

import standin.server.CertificateHandler;
import standin.server.HomeHandler;
import standin.server.StandInServer;

/**
 * The home inbound tile asks for the site's certification first (SyncCertificatePresenter): a site
 * whose grace days are over and that is not certified is stopped and sent to certification, a certified
 * one goes on to inbound. The saving popup (预约省钱) the server turns on shows at the day's first start; the low scan
 * rate's video plays while the home page shows and pauses while it is paused.
 */
@RunWith(RobolectricTestRunner.class)
public class InboundCertificateGateTest extends OwnerSessionTestBase {

    /** The home tab of the main screen, its inbound tile tapped. */
    private void tapInbound() {
        Router.build("/main/MainActivity").navigation(app);
        MainActivity main = next(MainActivity.class);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        shadowOf(app).clearNextStartedActivities();
        ((HomeBinding) DataBindingUtil.getBinding(home.getView())).inboundLayout.performClick();
    }

    @Test
    public void uncertifiedSiteIsSentToCertification() {
        CertificateHandler.Certificate certificate = server.handler(CertificateHandler.class).certificate(SITE);
        certificate.dayLimit = 0;
        tapInbound();

        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog gate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("未完成认证的服务点将无法进行入库操作，\n请先进行实名认证。",
                ((TextView) gate.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
        gate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = nextScreen();
        assertEquals(RealNameActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void certifiedSiteGoesOnToInbound() {
        CertificateHandler.Certificate certificate = server.handler(CertificateHandler.class).certificate(SITE);
        certificate.realUserStatus = 4;
        certificate.realServiceSiteStatus = 4;
        certificate.dayLimit = 0;
        tapInbound();

        next(InBoundActivity.class);
    }

    /** How many times the 预约省钱 popup was shown. */
    private static long savingPopups() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(android.R.id.message) instanceof TextView
                && ((TextView) d.findViewById(android.R.id.message)).getText().toString().startsWith("预约取件已为您返还")).count();
    }

    @Test
    public void savingPopupShowsOnceADay() throws Exception {
        server.handler(HomeHandler.class).savePopup = StandInServer.obj("showDialogArea", true, "returnCount", "3",
                "returnFee", "1.50", "smsSendCount", "3", "smsSendCountFee", "0.30", "topLists", List.of());
        Router.build("/main/MainActivity").navigation(app);
        next(MainActivity.class);
        waitFor(() -> savingPopups() == 1);

        // started again the same day: the popup is not shown again
        Router.build("/main/MainActivity").navigation(app);
        next(MainActivity.class);
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        assertEquals(1, savingPopups());
    }

    @Test
    public void scanRateVideoPausesWithTheHomePageAndPlaysAgainOnResume() {
        Router.build("/main/MainActivity").navigation(app);
        MainActivity main = next(MainActivity.class);
        ActivityController<?> screen = screens.get(screens.size() - 1);
        waitFor(() -> !SpConfig.getInstance().getAptScanRate().isEmpty());
        SpConfig.getInstance().setAptScanRate("{\"minScanRate\":0.8,\"lastUpdateTime\":" + System.currentTimeMillis()
                + ",\"yesterdayScanRate\":\"0.5\",\"rateList\":[{\"scanRate\":\"0.5\"}],\"showDialogArea\":true,"
                + "\"checkConditions\":{\"checkYesterday\":true},\"popupStrategy\":{\"showMax\":1,"
                + "\"entrance\":{\"pickupShow\":true},\"content\":{\"type\":2,\"videoUrl\":\"http://127.0.0.1/v.mp4\"}}}");
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        ((HomeBinding) DataBindingUtil.getBinding(home.getView())).outboundLayout.performClick();
        ViewGroup window = (ViewGroup) main.getWindow().getDecorView();
        waitFor(() -> window.getChildAt(window.getChildCount() - 1) instanceof com.taldano.android.starfast.ui.video.VideoView);
        ShadowVideoView player = shadowOf((VideoView) ((ViewGroup) window.getChildAt(window.getChildCount() - 1)).getChildAt(0));
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        screen.pause();
        assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());
        screen.resume();
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
    }
}
