package com.selmerex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvoro.android.bsprinter.manager.BSPrinterManager;
import com.ixvoro.android.bsprinter.manager.PrinterTransport;
import com.selmerex.android.core.UserProfileStore;
import com.selmerex.android.model.LaiquUserProfile;
import com.selmerex.android.ui.BillChooseActivity;
import com.selmerex.android.ui.BillNormalActivity;
import com.selmerex.android.ui.BlankActivity;
import com.selmerex.android.ui.DeviceListActivity;
import com.selmerex.android.ui.HPRTBluetoothSearchActivity;
import com.selmerex.android.ui.MainActivity;
import com.selmerex.android.ui.OrderSubmitResultActivity;
import com.selmerex.android.ui.address.AddressManageActivity;
import com.selmerex.android.ui.address.AddressReceiverEditActivity;
import com.selmerex.android.ui.address.AddressSenderEditActivity;
import com.ziniu.logistics.mobile.protocol.entity.PrintAccount;
import com.ziniu.logistics.mobile.protocol.entity.ShippingRequest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.Charset;
import java.util.Collections;

import standin.server.StandInServer;
import standin.server.ZiniuHandler;

/**
 * J18: from the home tile's plain intent to BlankActivity (the LaiQu session cached as the main
 * screen caches it) through sending a parcel, to the waybill printed on the Bluetooth printer.
 */
@RunWith(RobolectricTestRunner.class)
public class SendParcelTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
        System.setProperty("starfast.baseUrl", server.baseUrl());
        // the print account the backend holds for this station
        PrintAccount account = new PrintAccount();
        account.setId(1L);
        account.setCarrierCode("ZTO");
        account.setUserName("zto-station");
        account.setAvailableCount("100");
        server.handler(ZiniuHandler.class).printAccounts.put(1L, account);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the stand-in server's answers have been handled. */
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

    private static Intent nextIntent(Class<?> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started, expected " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type, nextIntent(type)).setup();
        settle();
        return controller;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    @Test
    public void sendParcelAndPrintWaybill() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothDevice printer = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));

        LaiquUserProfile profile = new LaiquUserProfile();
        profile.setLaiQuUserId("u1");
        profile.setLaiQuToken("Bearer t1");
        profile.setServiceSiteCode("S001");
        UserProfileStore.getInstance().saveUserProfile(app, "wx-app", profile);

        Robolectric.buildActivity(BlankActivity.class, new Intent(app, BlankActivity.class)).setup();
        settle();
        MainActivity main = open(MainActivity.class).get();

        // the Bluetooth printer: me tab -> Bluetooth -> switch on -> pick the paired printer
        click(main, R.id.rb_tab_me);
        click(main, R.id.bluetoothRow);
        HPRTBluetoothSearchActivity search = open(HPRTBluetoothSearchActivity.class).get();
        click(search, R.id.img_search);
        Intent enable = shadowOf(search).getNextStartedActivityForResult().intent;
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true); // the user accepts the system's request
        shadowOf(search).receiveResult(enable, Activity.RESULT_OK, null);
        DeviceListActivity devices = open(DeviceListActivity.class).get();
        ListView paired = devices.findViewById(R.id.paired_devices_list);
        assertEquals(1, paired.getAdapter().getCount());
        paired.performItemClick(paired.getAdapter().getView(0, null, paired), 0, 0);
        settle();
        assertTrue(BSPrinterManager.isConnect());

        // send a parcel
        click(main, R.id.rb_tab_order);
        click(main, R.id.ll_iv_printer2);
        BillChooseActivity choose = open(BillChooseActivity.class).get();
        click(choose, R.id.normal_bill_button);
        ActivityController<BillNormalActivity> billController = open(BillNormalActivity.class);
        BillNormalActivity bill = billController.get();

        click(bill, R.id.btn_post_submit);
        assertEquals("请填写寄件人地址信息!", ShadowToast.getTextOfLatestToast());

        // sender: a new address, refused while its street field is empty
        click(bill, R.id.layout_sender_pick);
        AddressManageActivity senders = open(AddressManageActivity.class).get();
        click(senders, R.id.address_add);
        AddressSenderEditActivity sender = open(AddressSenderEditActivity.class).get();
        pickRegion(sender, R.id.tv_sender_region, "浙江省", "杭州市", "西湖区");
        type(sender, R.id.et_sender_name, "张三");
        type(sender, R.id.et_sender_phone, "13800000001");
        click(sender, R.id.tv_sender_save);
        assertEquals("请填写详细地址", ShadowToast.getTextOfLatestToast());
        assertFalse(sender.isFinishing());
        type(sender, R.id.et_sender_address, "文三路1号");
        click(sender, R.id.tv_sender_save);
        assertTrue(sender.isFinishing());
        billController.pause().resume();
        settle();

        // receiver
        click(bill, R.id.layout_receiver_pick);
        AddressManageActivity receivers = open(AddressManageActivity.class).get();
        click(receivers, R.id.address_add);
        AddressReceiverEditActivity receiver = open(AddressReceiverEditActivity.class).get();
        pickRegion(receiver, R.id.tv_select_region, "上海市", "上海市", "浦东新区");
        type(receiver, R.id.et_name, "李四");
        type(receiver, R.id.et_phone, "13900000002");
        type(receiver, R.id.et_address, "世纪大道2号");
        click(receiver, R.id.tv_save);
        assertTrue(receiver.isFinishing());
        billController.pause().resume();
        settle();

        // carrier
        click(bill, R.id.layout_company);
        AlertDialog companies = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView companyList = companies.getListView();
        int zto = -1;
        for (int i = 0; i < companyList.getAdapter().getCount(); i++) {
            if ("中通".equals(companyList.getAdapter().getItem(i))) zto = i;
        }
        companyList.performItemClick(companyList.getAdapter().getView(zto, null, companyList), zto, zto);
        settle();

        click(bill, R.id.btn_post_submit);
        OrderSubmitResultActivity result = open(OrderSubmitResultActivity.class).get();
        ShippingRequest order = (ShippingRequest) result.getIntent().getSerializableExtra("ShippingRequestVO");
        assertNotNull(order.getMailNo());
        assertEquals("李四", order.getReceiverMan());
        assertEquals(1, server.handler(ZiniuHandler.class).orders.size());

        String printed = new String(PrinterTransport.received("00:11:22:33:44:55"), Charset.forName("GBK"));
        assertTrue(printed, printed.contains(order.getMailNo()));
        assertTrue(printed, printed.contains("李四"));
    }

    /** The region picker answers as ShouDiZhiActivity does: province, city and district extras. */
    private static void pickRegion(Activity editor, int regionView, String province, String city, String district) {
        click(editor, regionView);
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        Intent answer = new Intent().putExtra("sheng", province).putExtra("shi", city).putExtra("qu", district);
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, answer);
    }
}
