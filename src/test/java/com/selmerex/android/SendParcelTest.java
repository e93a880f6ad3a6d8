package com.selmerex.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixvoro.android.bsprinter.manager.PrinterTransport;
import com.selmerex.android.ui.BillChooseActivity;
import com.selmerex.android.ui.BillNormalActivity;
import com.selmerex.android.ui.MainActivity;
import com.selmerex.android.ui.OrderDetailActivity;
import com.selmerex.android.ui.OrderListActivity;
import com.selmerex.android.ui.OrderSubmitResultActivity;
import com.selmerex.android.ui.account.PrintAccountListActivity;
import com.selmerex.android.ui.address.AddressManageActivity;
import com.selmerex.android.ui.address.AddressReceiverEditActivity;
import com.selmerex.android.ui.address.AddressSenderEditActivity;
import com.selmerex.android.widget.recognize.widget.VoiceInputDialog;
import com.ziniu.logistics.mobile.protocol.entity.Address;
import com.ziniu.logistics.mobile.protocol.entity.PaymentRecord;
import com.ziniu.logistics.mobile.protocol.entity.ShippingRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.Charset;
import java.util.Date;
import java.util.List;

import standin.server.ZiniuHandler;

/**
 * From the home tile into the module, an e-waybill account added on the me tab, the sender (a mistyped name
 * cleared with the field's clear icon) and two receivers saved from the address book with their regions picked, one
 * of them chosen from the book, the waybill accepted and printed on the Bluetooth printer, and its detail opened from
 * the order list. A sender's region and street can be taken from where the device stands (定位).
 */
@RunWith(RobolectricTestRunner.class)
public class SendParcelTest extends SxTestBase {
    private static final String PRINTER = "00:11:22:33:44:55";

    @Test
    public void sendParcelAndPrintWaybill() {
        pairPrinter(PRINTER, true);
        MainActivity main = enterModule();
        ZiniuHandler ziniu = server.handler(ZiniuHandler.class);

        // the ZTO e-waybill account, added on the me tab
        click(main, R.id.rb_tab_me);
        click(main, R.id.printAccountRow);
        PrintAccountListActivity accounts = open(PrintAccountListActivity.class);
        click(accounts, AppResources.IdRes.rightButton);
        Dialog account = ShadowDialog.getLatestDialog();
        ((Spinner) account.findViewById(AppResources.IdRes.spinner_carrier)).setSelection(1); // 中通
        settle();
        ((EditText) account.findViewById(AppResources.IdRes.et_account)).setText("zto-station");
        ((EditText) account.findViewById(AppResources.IdRes.et_password)).setText("secret");
        account.findViewById(AppResources.IdRes.btn_save).performClick();
        settle();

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
        type(sender, R.id.et_sender_name, "张三丰");
        EditText name = sender.findViewById(R.id.et_sender_name);
        long now = SystemClock.uptimeMillis(); // a tap on the field's clear icon at its right end
        name.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, name.getRight() - 1, name.getHeight() / 2f, 0));
        assertEquals("", name.getText().toString());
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

        // two receivers, each added from the book; the book lists both and 李四 is chosen from it
        addReceiver(billController, "李四", "13900000002", "世纪大道2号", "上海市", "上海市", "浦东新区");
        addReceiver(billController, "王五", "13900000003", "建国路3号", "北京市", "北京市", "朝阳区");
        click(bill, R.id.layout_receiver_pick);
        AddressManageActivity book = open(AddressManageActivity.class);
        ListView rows = book.findViewById(R.id.address_list);
        assertEquals(2, rows.getAdapter().getCount() - rows.getFooterViewsCount());
        View chosen = null;
        for (int i = 0; i < 2; i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if ("李四".equals(((TextView) row.findViewById(R.id.address_name)).getText().toString())) chosen = row;
        }
        assertEquals("上海市上海市浦东新区世纪大道2号", ((TextView) chosen.findViewById(R.id.address_detail)).getText().toString());
        chosen.performClick();
        assertTrue(book.isFinishing());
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
        assertNotEquals("微信二维码获取失败", ShadowToast.getTextOfLatestToast());
        ShippingRequest order = (ShippingRequest) result.getIntent().getSerializableExtra("ShippingRequestVO");
        assertNotNull(order.getMailNo());
        assertEquals("李四", order.getReceiverMan());
        assertEquals("499", ziniu.printAccounts.values().iterator().next().getAvailableCount());
        String printed = new String(PrinterTransport.received(PRINTER), Charset.forName("GBK"));
        assertTrue(printed, printed.contains(order.getMailNo()));
        assertTrue(printed, printed.contains("李四"));

        // the receiver pays 12 yuan; the order list opens the detail with its records and amount
        PaymentRecord payment = new PaymentRecord();
        payment.setFee("12.0");
        payment.setNickName("李四");
        payment.setPaymentTime(new Date());
        ziniu.payments.put(order.getOrderId(), List.of(payment));
        click(main, R.id.ll_all_orders);
        OrderListActivity list = open(OrderListActivity.class);
        ListView orders = list.findViewById(AppResources.IdRes.ej);
        orders.getAdapter().getView(0, null, orders).performClick();
        settle();
        OrderDetailActivity detail = open(OrderDetailActivity.class);
        assertEquals("总共支付：12.0元", ((TextView) detail.findViewById(R.id.tv_total_paid)).getText().toString());
        ListView records = detail.findViewById(R.id.lv_records);
        assertEquals(2, records.getAdapter().getCount());
        TextView printedRecord = records.getAdapter().getView(1, null, records).findViewById(R.id.record_remark);
        assertEquals("已打印面单，运单号" + order.getMailNo(), printedRecord.getText().toString());
    }

    @Test
    public void senderLocatedIsSaved() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = enterModule();
        click(main, R.id.rb_tab_order);
        click(main, R.id.ll_iv_printer2);
        click(open(BillChooseActivity.class), R.id.normal_bill_button);
        click(open(BillNormalActivity.class), R.id.layout_sender_pick);
        click(open(AddressManageActivity.class), R.id.address_add);
        AddressSenderEditActivity sender = open(AddressSenderEditActivity.class);
        click(sender, R.id.btn_locate); // the device stands on 文三路 in 西湖区 (the location stand-in's place)
        assertEquals("浙江省 杭州市 西湖区", text(sender, R.id.tv_sender_region));
        type(sender, R.id.et_sender_name, "张三");
        type(sender, R.id.et_sender_phone, "13800000001");
        click(sender, R.id.tv_sender_save);
        assertTrue(ShadowToast.getTextOfLatestToast(), sender.isFinishing());
        Address saved = server.handler(ZiniuHandler.class).addresses.values().iterator().next();
        assertEquals("杭州市", saved.getCity());
        assertEquals("文三路90号", saved.getAddress());
    }

    /** The voice fill button of either editor asks for the microphone, location granted or not, and opens the voice input once it is granted. */
    @Test
    public void voiceFillAsksForTheMicrophone() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity[] editors = {launch(AddressReceiverEditActivity.class), launch(AddressSenderEditActivity.class)};
        int[] buttons = {R.id.btn_voice_fill, R.id.btn_sender_voice_fill};
        for (int i = 0; i < editors.length; i++) {
            click(editors[i], buttons[i]);
            ShadowActivity.PermissionsRequest asked = shadowOf(editors[i]).getLastRequestedPermission();
            assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, asked.requestedPermissions);
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
            editors[i].onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
            assertTrue(ShadowDialog.getLatestDialog() instanceof VoiceInputDialog);
            shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        }
    }

    /** From the bill, the receiver book's add button opens the editor; the saved address returns to the bill. */
    private static void addReceiver(ActivityController<BillNormalActivity> bill, String name, String phone, String street,
                                    String... region) {
        click(bill.get(), R.id.layout_receiver_pick);
        AddressManageActivity receivers = open(AddressManageActivity.class);
        click(receivers, R.id.address_add);
        AddressReceiverEditActivity receiver = open(AddressReceiverEditActivity.class);
        pickRegion(receiver, R.id.tv_select_region, region);
        type(receiver, R.id.et_name, name);
        type(receiver, R.id.et_phone, phone);
        type(receiver, R.id.et_address, street);
        click(receiver, R.id.tv_save);
        assertTrue(receiver.isFinishing());
        bill.pause().resume();
        settle();
    }
}
