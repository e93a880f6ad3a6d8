package com.selmerex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import com.selmerex.android.core.UserProfileStore;
import com.taldano.android.starfast.ui.home.HomePresenter;
import com.taldano.android.starfast.ui.home.contract.HomeView;
import com.selmerex.android.model.LaiquUserProfile;
import com.selmerex.android.ui.BlankActivity;
import com.selmerex.android.ui.MainActivity;
import com.selmerex.android.util.AppUtils;
import com.ziniu.logistics.mobile.protocol.entity.PrintAccount;
import com.ziniu.logistics.mobile.protocol.entity.ShippingRequest;
import com.ziniu.logistics.mobile.protocol.enume.ShippingStatus;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Date;

import standin.server.StandInServer;
import standin.server.ZiniuHandler;

/**
 * The server stand-in of a print-module test class, the LaiQu session cached as the main screen caches it, a paired
 * Bluetooth printer, and the screen steps these tests share.
 */
public abstract class SxTestBase {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
        System.setProperty("starfast.baseUrl", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the stand-in server's answers have been handled. */
    protected static void settle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next screen started, which must be of this class, opened from its intent. */
    protected static <T extends Activity> ActivityController<T> controller(Class<T> type) {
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

    /** Caches this LaiQu user's session as the main screen caches it, and starts BlankActivity with this intent. */
    protected static void logIn(String userId, Intent blank) {
        LaiquUserProfile profile = new LaiquUserProfile();
        profile.setLaiQuUserId(userId);
        profile.setLaiQuToken("Bearer " + userId);
        profile.setServiceSiteCode("S001");
        UserProfileStore.getInstance().saveUserProfile(RuntimeEnvironment.getApplication(), "wx-app", profile);
        Robolectric.buildActivity(BlankActivity.class, blank).setup();
        settle();
    }

    /** Logs in from the home screen's 寄件 tile (which also hands the module's events to the tracker) to the main screen. */
    protected static MainActivity logIn(String userId) {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        HomeView home = (HomeView) Proxy.newProxyInstance(HomeView.class.getClassLoader(), new Class<?>[]{HomeView.class},
                (proxy, method, args) -> "getViewContext".equals(method.getName()) ? screen : null);
        new HomePresenter(home).onFunctionClick("寄件");
        logIn(userId, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        return open(MainActivity.class);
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
    protected static void holdPrintAccount() {
        PrintAccount account = new PrintAccount();
        account.setId(1L);
        account.setCarrierCode("ZTO");
        account.setUserName("zto-station");
        account.setAvailableCount("100");
        server.handler(ZiniuHandler.class).printAccounts.put(1L, account);
    }
}
