package com.selmerex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixvoro.android.route.Router;
import com.selmerex.android.core.AppSession;
import com.selmerex.android.ui.BlankActivity;
import com.selmerex.android.ui.MainActivity;
import com.selmerex.android.ui.ShouDiZhiActivity;
import com.selmerex.android.util.AppUtils;
import com.taldano.android.starfast.ui.OwnerSessionTestBase;
import com.ziniu.logistics.mobile.protocol.entity.PrintAccount;
import com.ziniu.logistics.mobile.protocol.entity.ShippingRequest;
import com.ziniu.logistics.mobile.protocol.enume.ShippingStatus;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import standin.server.ZiniuHandler;

/**
 * The site owner logged in on a fresh server stand-in (OwnerSessionTestBase), the print module entered from the app's
 * main screen as a user enters it, a paired Bluetooth printer, and the screen steps these tests share.
 */
public abstract class SxTestBase extends OwnerSessionTestBase {

    @Before
    public void forgetTheLastModuleClient() throws Exception {
        clearStatic(AppSession.class, null, "instance"); // its client holds the address of the last test's server
    }

    /**
     * Runs the main looper until the stand-in server's answers have been handled: a second on end with no module request
     * in flight (a BestClient thread away from its pool's wait), up to a minute.
     */
    protected static void settle() {
        for (int i = 0, quiet = 0; i < 2400 && quiet < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            boolean asking = Thread.getAllStackTraces().entrySet().stream().anyMatch(t -> t.getKey().getName().equals("BestClient")
                    && Arrays.stream(t.getValue()).noneMatch(f -> f.getMethodName().equals("getTask")));
            quiet = asking ? 0 : quiet + 1;
        }
    }

    /** The next screen started, which must be of this class, opened from its intent. */
    protected static <T extends Activity> ActivityController<T> controller(Class<T> type) {
        // the newest start is taken: wait until it is this screen, not one started before (a server answer may start it)
        waitFor(() -> {
            Intent newest = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return newest != null && newest.getComponent() != null && type.getName().equals(newest.getComponent().getClassName());
        });
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started, expected " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        settle();
        return controller;
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return controller(type).get();
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    /** The app's main screen as login opens it; it caches the owner's session for the module. */
    private com.taldano.android.starfast.ui.main.MainActivity openAppMain() {
        Router.build("/main/MainActivity").navigation(app);
        return next(com.taldano.android.starfast.ui.main.MainActivity.class);
    }

    /** Taps the 寄件 tile of the home tab (which also hands the module's events to the tracker): the module's main screen. */
    protected MainActivity enterModule() {
        ViewGroup grid = openAppMain().findViewById(com.taldano.android.starfast.R.id.recyclerViewUsualFunction);
        View[] tile = new View[1];
        waitFor(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                ArrayList<View> found = new ArrayList<>();
                grid.getChildAt(i).findViewsWithText(found, "寄件", View.FIND_VIEWS_WITH_TEXT);
                if (!found.isEmpty()) tile[0] = grid.getChildAt(i);
            }
            return tile[0] != null;
        });
        shadowOf(app).clearNextStartedActivities();
        tile[0].performClick();
        next(BlankActivity.class);
        settle();
        return open(MainActivity.class);
    }

    /** Starts the module's BlankActivity with this intent, as another app does, once the main screen cached the session. */
    protected void enterModule(Intent blank) {
        openAppMain();
        start(BlankActivity.class, blank);
        settle();
    }

    /**
     * Pairs the Bluetooth printer of this address, with the permissions to reach it; a chosen one is switched on and
     * stored as the printer to use, as HPRTBluetoothSearchActivity and DeviceListActivity store it.
     */
    protected static void pairPrinter(String address, boolean chosen) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice(address)));
        if (chosen) {
            shadowOf(adapter).setEnabled(true);
            AppUtils.saveInt("bluetooth", 1, app);
            AppUtils.saveString("com.ziniu.mobile.bluetooth.address.mvc", address, app);
        }
    }

    /** A ZTO waybill from 张三 in Hangzhou to this receiver in Shanghai, its id the mail number's last three digits. */
    protected static ShippingRequest order(String mailNo, String receiver) {
        ShippingRequest o = new ShippingRequest();
        o.setId(Long.valueOf(mailNo.substring(mailNo.length() - 3)));
        o.setOrderId("O" + o.getId());
        o.setMailNo(mailNo);
        o.setLogisticsProviderCode("ZTO");
        o.setSenderMan("张三");
        o.setSenderManPhone("13800000001");
        o.setSenderProvince("浙江省");
        o.setSenderCity("杭州市");
        o.setSenderArea("西湖区");
        o.setSenderManAddress("文三路1号");
        o.setReceiverMan(receiver);
        o.setReceiverManPhone("13900000002");
        o.setReceiverProvince("上海市");
        o.setReceiverCity("上海市");
        o.setReceiverArea("浦东新区");
        o.setReceiverManAddress("世纪大道2号");
        o.setShippingStatus(ShippingStatus.NOMESSAGE);
        o.setCreateTime(new Date());
        o.setLastUpdateTime(new Date());
        return o;
    }

    /** The ZTO e-waybill account the backend holds for this station. */
    protected void holdPrintAccount() {
        PrintAccount account = new PrintAccount();
        account.setId(1L);
        account.setCarrierCode("ZTO");
        account.setUserName("zto-station");
        account.setAvailableCount("100");
        server.handler(ZiniuHandler.class).printAccounts.put(1L, account);
    }

    /** Taps province, city and district in the region picker the editor opens, which answers the editor. */
    protected static void pickRegion(Activity editor, int regionView, String... names) {
        click(editor, regionView);
        Intent intent = shadowOf(editor).getNextStartedActivityForResult().intent;
        ShouDiZhiActivity picker = Robolectric.buildActivity(ShouDiZhiActivity.class, intent).setup().get();
        GridView grid = picker.findViewById(R.id.area_grid);
        for (String name : names) {
            int at = -1;
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (name.equals(grid.getAdapter().getItem(i))) at = i;
            }
            assertTrue(name, at >= 0);
            grid.performItemClick(grid.getAdapter().getView(at, null, grid), at, at);
        }
        assertTrue(picker.isFinishing());
        shadowOf(editor).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * The camera of a scan screen, its surface made, shows this code as a QR code inside the screen's scan frame: one
     * frame of its 640x480 preview, which the screen reads turned a quarter.
     */
    protected static void showToCamera(Activity screen, int frameId, String code) throws Exception {
        SurfaceView preview = screen.findViewById(AppResources.IdRes.camera_preview);
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(preview).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(preview.getHolder());
            callback.surfaceChanged(preview.getHolder(), 0, preview.getWidth(), preview.getHeight());
        }
        int w = 640, h = 480;
        View frame = screen.findViewById(frameId), root = screen.getWindow().getDecorView();
        int[] at = new int[2];
        frame.getLocationInWindow(at);
        int x = (at[0] + frame.getWidth() / 2) * h / root.getWidth(), y = (at[1] + frame.getHeight() / 2) * w / root.getHeight();
        int size = Math.min(frame.getWidth() * h / root.getWidth(), frame.getHeight() * w / root.getHeight()) * 4 / 5;
        BitMatrix qr = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, size, size);
        byte[] picture = new byte[w * h * 3 / 2];
        Arrays.fill(picture, (byte) 255);
        for (int row = 0; row < size; row++) {
            for (int col = 0; col < size; col++) {
                if (qr.get(col, row)) picture[y - size / 2 + row + (h - 1 - (x - size / 2 + col)) * w] = 0;
            }
        }
        ((Camera.PreviewCallback) preview).onPreviewFrame(picture, null);
        settle();
    }

    /** Taps the shown button of this word in the dialog. */
    protected static void tapWord(Dialog dialog, String word) {
        tapWord(dialog.getWindow().getDecorView(), word);
    }

    /** Taps the shown word under this root where a touch on it lands: on the word or the row that holds it. */
    protected static void tapWord(View root, String word) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        View shown = found.stream().filter(View::isShown).findFirst().orElseThrow(() -> new AssertionError(word));
        while (!shown.isClickable()) {
            shown = (View) shown.getParent();
        }
        shown.performClick();
        settle();
    }
}
