package com.selmerex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixvoro.android.bsprinter.manager.PrinterTransport;
import com.selmerex.android.service.WuliulaileService;
import com.selmerex.android.ui.BillChooseActivity;
import com.selmerex.android.ui.BillSimpleActivity;
import com.selmerex.android.ui.BillSimplePictureActivity;
import com.selmerex.android.ui.BillSimpleReceiverCopyActivity;
import com.selmerex.android.ui.MainActivity;
import com.selmerex.android.ui.OrderSubmitResultActivity;
import com.selmerex.android.ui.ShowBlueToothCheckDialogActivity;
import com.selmerex.android.ui.ZxingCaptureSimpleAndNormalActivity;
import com.selmerex.android.util.AppUtils;
import com.ziniu.logistics.mobile.protocol.entity.Address;
import com.ziniu.logistics.mobile.protocol.entity.ShippingRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.Charset;

import standin.server.ZiniuHandler;

/**
 * The simple waybill: a receiver's address is pasted whole on BillChooseActivity, split by the server and
 * shown on BillSimpleActivity; an empty paste box and an empty street field are refused with the screens' messages;
 * 扫描购物码打印 makes the order with the shopping code shown to the camera and prints it.
 */
@RunWith(RobolectricTestRunner.class)
public class BillSimpleTest extends SxTestBase {

    @Test
    public void emptyAddressFieldsAreRefused() {
        MainActivity main = enterModule();
        click(main, R.id.ll_iv_printer2);
        BillChooseActivity choose = open(BillChooseActivity.class);

        click(choose, R.id.submit_button);
        assertEquals("请拷贝整段收件人地址到收件人框", ShadowToast.getTextOfLatestToast());

        // pasted without the street
        ((EditText) choose.findViewById(R.id.simple_bill_input)).setText("李四 13900000002 上海市上海市浦东新区");
        click(choose, R.id.submit_button);
        BillSimpleActivity bill = open(BillSimpleActivity.class);
        assertEquals("李四", ((EditText) bill.findViewById(R.id.shoujianren_user_name)).getText().toString());
        assertEquals("上海市 上海市 浦东新区", ((TextView) bill.findViewById(R.id.shouJianRen_region_id)).getText().toString());

        click(bill, R.id.bill_submit_button);
        assertEquals("请填写收件人所在地址", ShadowToast.getTextOfLatestToast());
        assertTrue(server.handler(ZiniuHandler.class).orders.isEmpty());
    }

    /** A COD amount begun with the decimal point is kept as "0." instead of crashing the bill. */
    @Test
    public void codAmountStartingWithPointBecomesZeroPoint() {
        MainActivity main = enterModule();
        click(main, R.id.ll_iv_printer2);
        BillChooseActivity choose = open(BillChooseActivity.class);
        ((EditText) choose.findViewById(R.id.simple_bill_input)).setText("李四 13900000002 上海市上海市浦东新区世纪大道2号");
        click(choose, R.id.submit_button);
        BillSimpleActivity bill = open(BillSimpleActivity.class);
        ((Spinner) bill.findViewById(R.id.service_type_spinner_id)).setSelection(3); // 代收货款(COD)
        settle();
        EditText amount = bill.findViewById(R.id.servicemoney_id);
        amount.setText(".");
        assertEquals("0.", amount.getText().toString());
    }

    /**
     * 扫描购物码打印 on a 百世 bill: the order is made holding the shopping code shown to the camera and printed on the
     * Bluetooth printer; the next bill scanning the same code is refused on the scan screen.
     */
    @Test
    public void shoppingCodePrintBindsCodeAndPrints() throws Exception {
        ZiniuHandler ziniu = server.handler(ZiniuHandler.class);
        holdPrintAccount();
        ziniu.printAccounts.get(1L).setCarrierCode("HTKY");
        pairPrinter("00:11:22:33:44:99", true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = enterModule();
        holdDefaultSender();

        scanShoppingCode(main, "李四", "GW20260001");
        open(OrderSubmitResultActivity.class);
        ShippingRequest order = ziniu.orders.values().iterator().next();
        assertEquals("李四 GW20260001", order.getReceiverMan() + " " + order.getDeliveryCode());
        String printed = new String(PrinterTransport.received("00:11:22:33:44:99"), Charset.forName("GBK"));
        assertTrue(printed, printed.contains(order.getMailNo()) && printed.contains("李四"));

        ZxingCaptureSimpleAndNormalActivity again = scanShoppingCode(main, "王五", "GW20260001");
        assertEquals("生成订单失败:购物码已用于订单" + order.getOrderId(), text(again, AppResources.IdRes.count_down_text));
        assertEquals(1, ziniu.orders.size());
    }

    /** The module's service watches for screenshots once started, and no longer once it is destroyed. */
    @Test
    public void screenshotWatchEndsWithTheService() {
        ServiceController<WuliulaileService> service = Robolectric.buildService(WuliulaileService.class).create().startCommand(0, 1);
        assertFalse(shadowOf(app.getContentResolver()).getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).isEmpty());
        service.destroy();
        assertTrue(shadowOf(app.getContentResolver()).getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).isEmpty());
    }

    /**
     * Bluetooth printing is on but no printer is reachable: the failed connection's check screen closed, the picture bill
     * can be submitted again. Its crop cannot be read (native graphics read no missing file), so the bill loads its
     * companies and sender itself and the receiver is typed in.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pictureBillSubmitBackAfterConnectionFails() {
        holdPrintAccount();
        AppUtils.saveInt("bluetooth", 1, app);
        enterModule();
        holdDefaultSender();
        // as TakePhoteActivity opens it with its crop
        app.startActivity(new Intent(app, BillSimplePictureActivity.class).putExtra("imagePath", new File(app.getCacheDir(), "crop.jpg").getPath())
                .putExtra("senderOrReceiver", "receiver").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        ActivityController<BillSimplePictureActivity> bill = controller(BillSimplePictureActivity.class);
        ((EditText) bill.get().findViewById(AppResources.IdRes.receiver_name)).setText("李四");
        ((EditText) bill.get().findViewById(AppResources.IdRes.receiver_phone)).setText("13900000002");
        pickRegion(bill.get(), AppResources.IdRes.receiver_region, "上海市", "上海市", "浦东新区");
        ((EditText) bill.get().findViewById(AppResources.IdRes.receiver_address)).setText("世纪大道2号");
        click(bill.get(), AppResources.IdRes.company_layout);
        ListView companies = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        companies.performItemClick(companies.getAdapter().getView(4, null, companies), 4, 4); // 中通
        click(bill.get(), AppResources.IdRes.submit);
        controller(ShowBlueToothCheckDialogActivity.class).get().finish();
        bill.pause().resume();
        assertTrue(bill.get().findViewById(AppResources.IdRes.submit).isEnabled());
    }

    /** The same on the bill a copied receiver opens: the module's next screen reads the clipboard and offers it. */
    @Test
    public void pastedReceiverBillSubmitBackAfterConnectionFails() {
        holdPrintAccount();
        AppUtils.saveInt("bluetooth", 1, app);
        MainActivity main = enterModule();
        holdDefaultSender();
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText(null, "李四 13900000002 上海市上海市浦东新区世纪大道2号"));
        click(main, R.id.ll_iv_printer2);
        open(BillChooseActivity.class);
        ShadowDialog.getLatestDialog().findViewById(AppResources.IdRes.receiver_confirm).performClick();
        ActivityController<BillSimpleReceiverCopyActivity> bill = controller(BillSimpleReceiverCopyActivity.class);
        click(bill.get(), AppResources.IdRes.express_company_row);
        ListView companies = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        companies.performItemClick(companies.getAdapter().getView(4, null, companies), 4, 4); // 中通
        click(bill.get(), AppResources.IdRes.submit_button);
        controller(ShowBlueToothCheckDialogActivity.class).get().finish();
        bill.pause().resume();
        assertTrue(bill.get().findViewById(AppResources.IdRes.submit_button).isEnabled());
    }

    /** The station's default sender 张三, held by the backend. */
    private void holdDefaultSender() {
        ZiniuHandler ziniu = server.handler(ZiniuHandler.class);
        Address sender = new Address();
        sender.setId(1L);
        sender.setUserId(ziniu.users.values().iterator().next().getId());
        sender.setAddressType("SEND");
        sender.setIsDefault(true);
        sender.setName("张三");
        sender.setMobile("13800000001");
        sender.setAddress("文三路1号");
        ziniu.addresses.put(1L, sender);
    }

    /** A bill from a pasted receiver, its carrier 百世, and the shopping code shown to the scan screen its button opens. */
    private ZxingCaptureSimpleAndNormalActivity scanShoppingCode(MainActivity main, String receiver, String code) throws Exception {
        click(main, R.id.ll_iv_printer2);
        BillChooseActivity choose = open(BillChooseActivity.class);
        ((EditText) choose.findViewById(R.id.simple_bill_input)).setText(receiver + " 13900000002 上海市上海市浦东新区世纪大道2号");
        click(choose, R.id.submit_button);
        BillSimpleActivity bill = open(BillSimpleActivity.class);
        click(bill, R.id.chooseCompany_button);
        ListView companies = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        companies.performItemClick(companies.getAdapter().getView(0, null, companies), 0, 0); // 百世, the first carrier
        tapWord(bill.getWindow().getDecorView(), "扫描购物码打印");
        ZxingCaptureSimpleAndNormalActivity scan = open(ZxingCaptureSimpleAndNormalActivity.class);
        showToCamera(scan, AppResources.IdRes.scan_frame, code);
        return scan;
    }
}
