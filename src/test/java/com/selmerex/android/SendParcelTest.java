package com.selmerex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.ixvoro.android.bsprinter.manager.BSPrinterManager;
import com.ixvoro.android.bsprinter.manager.PrinterTransport;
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
import com.ziniu.logistics.mobile.protocol.entity.ShippingRequest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.Charset;

import standin.server.ZiniuHandler;

/**
 * J18: from the home tile's plain intent to BlankActivity (the LaiQu session cached as the main
 * screen caches it) through sending a parcel, to the waybill printed on the Bluetooth printer.
 */
@RunWith(RobolectricTestRunner.class)
public class SendParcelTest extends SxTestBase {

    @BeforeClass
    public static void addPrintAccount() {
        holdPrintAccount();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void sendParcelAndPrintWaybill() {
        pairPrinter("00:11:22:33:44:55", false);
        MainActivity main = logIn("u1");

        // the Bluetooth printer: me tab -> Bluetooth -> switch on -> pick the paired printer
        click(main, R.id.rb_tab_me);
        click(main, R.id.bluetoothRow);
        HPRTBluetoothSearchActivity search = open(HPRTBluetoothSearchActivity.class);
        click(search, R.id.img_search);
        Intent enable = shadowOf(search).getNextStartedActivityForResult().intent;
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true); // the user accepts the system's request
        shadowOf(search).receiveResult(enable, Activity.RESULT_OK, null);
        DeviceListActivity devices = open(DeviceListActivity.class);
        ListView paired = devices.findViewById(R.id.paired_devices_list);
        assertEquals(1, paired.getAdapter().getCount());
        paired.performItemClick(paired.getAdapter().getView(0, null, paired), 0, 0);
        settle();
        assertTrue(BSPrinterManager.isConnect());

        // send a parcel
        click(main, R.id.rb_tab_order);
        click(main, R.id.ll_iv_printer2);
        BillChooseActivity choose = open(BillChooseActivity.class);
        click(choose, R.id.normal_bill_button);
        ActivityController<BillNormalActivity> billController = controller(BillNormalActivity.class);
        BillNormalActivity bill = billController.get();

        click(bill, R.id.btn_post_submit);
        assertEquals("请填写寄件人地址信息!", ShadowToast.getTextOfLatestToast());

        // sender: a new address, refused while its street field is empty
        click(bill, R.id.layout_sender_pick);
        AddressManageActivity senders = open(AddressManageActivity.class);
        click(senders, R.id.address_add);
        AddressSenderEditActivity sender = open(AddressSenderEditActivity.class);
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
        AddressManageActivity receivers = open(AddressManageActivity.class);
        click(receivers, R.id.address_add);
        AddressReceiverEditActivity receiver = open(AddressReceiverEditActivity.class);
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
        OrderSubmitResultActivity result = open(OrderSubmitResultActivity.class);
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
