package com.selmerex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ixvoro.android.bsprinter.manager.PrinterTransport;
import com.selmerex.android.core.UserProfileStore;
import com.selmerex.android.model.LaiquUserProfile;
import com.selmerex.android.ui.BlankActivity;
import com.selmerex.android.ui.ChangeOrderActivity;
import com.selmerex.android.ui.ChangeOrderResultActivity;
import com.selmerex.android.ui.ChangeOrderStartActivity;
import com.selmerex.android.util.AppUtils;
import com.ziniu.logistics.mobile.protocol.entity.ShippingRequest;
import com.ziniu.logistics.mobile.protocol.enume.ShippingStatus;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Date;

import standin.server.StandInServer;
import standin.server.ZiniuHandler;

/**
 * J18, change a waybill: BlankActivity asked to change a mail number logs in and opens the change screens; the
 * parcel redirected to a new address goes out on a new waybill printed on the Bluetooth printer.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeOrderTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
        System.setProperty("starfast.baseUrl", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void settle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started, expected " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    @Test
    public void redirectWaybillToNewAddress() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothDevice printer = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:77");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        AppUtils.saveInt("bluetooth", 1, app);
        AppUtils.saveString("com.ziniu.mobile.bluetooth.address.mvc", "00:11:22:33:44:77", app);

        ShippingRequest o = new ShippingRequest();
        o.setId(301L);
        o.setOrderId("O301");
        o.setMailNo("880000000301");
        o.setLogisticsProviderCode("ZTO");
        o.setSenderMan("张三");
        o.setSenderManPhone("13800000001");
        o.setSenderProvince("浙江省");
        o.setSenderCity("杭州市");
        o.setSenderArea("西湖区");
        o.setSenderManAddress("文三路1号");
        o.setReceiverMan("李四");
        o.setReceiverManPhone("13900000002");
        o.setReceiverProvince("上海市");
        o.setReceiverCity("上海市");
        o.setReceiverArea("浦东新区");
        o.setReceiverManAddress("世纪大道2号");
        o.setShippingStatus(ShippingStatus.TRANSIT);
        o.setCreateTime(new Date());
        ZiniuHandler ziniu = server.handler(ZiniuHandler.class);
        ziniu.orders.put(o.getId(), o);

        LaiquUserProfile profile = new LaiquUserProfile();
        profile.setLaiQuUserId("u5");
        profile.setLaiQuToken("Bearer t5");
        profile.setServiceSiteCode("S001");
        UserProfileStore.getInstance().saveUserProfile(app, "wx-app", profile);
        Intent change = new Intent(app, BlankActivity.class).putExtra("isChangePrint", true).putExtra("changeMailNo", "880000000301");
        Robolectric.buildActivity(BlankActivity.class, change).setup();
        settle();
        ChangeOrderStartActivity start = open(ChangeOrderStartActivity.class);
        click(start, AppResources.IdRes.change_address_button);
        ChangeOrderActivity order = open(ChangeOrderActivity.class);
        EditText street = order.findViewById(AppResources.IdRes.receiver_address);
        assertEquals("世纪大道2号", street.getText().toString());
        street.setText("张江路3号");
        click(order, AppResources.IdRes.print_button);
        open(ChangeOrderResultActivity.class);
        settle();

        assertEquals(2, ziniu.orders.size());
        ShippingRequest redirected = ziniu.orders.values().stream().filter(r -> r.getId() != 301L).findFirst().get();
        assertEquals("张江路3号", redirected.getReceiverManAddress());
        String printed = new String(PrinterTransport.received("00:11:22:33:44:77"), Charset.forName("GBK"));
        assertTrue(printed, printed.contains(redirected.getMailNo()));
        assertTrue(printed, printed.contains("张江路3号"));
    }
}
