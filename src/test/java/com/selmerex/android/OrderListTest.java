package com.selmerex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.ixvoro.android.bsprinter.manager.PrinterTransport;
import com.selmerex.android.ui.BlankActivity;
import com.selmerex.android.ui.MainActivity;
import com.selmerex.android.ui.ModifiedApproveActivity;
import com.selmerex.android.ui.OrderApproveActivity;
import com.selmerex.android.ui.OrderApproveSearchActivity;
import com.selmerex.android.ui.OrderDetailActivity;
import com.selmerex.android.ui.OrderListActivity;
import com.selmerex.android.ui.ShoppingCodePrintActivity;
import com.selmerex.android.ui.SmartSearchActivity;
import com.selmerex.android.ui.ZxingCaptureCheckActivity;
import com.selmerex.android.ui.ZxingCapturePrintActivity;
import com.selmerex.android.ui.account.PrintAccountListActivity;
import com.selmerex.android.util.ExpressTypeEnum;
import com.selmerex.android.widget.LineLayout;
import com.ziniu.logistics.mobile.protocol.entity.ShippingRequest;
import com.ziniu.logistics.mobile.protocol.enume.ShippingStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.Charset;

import standin.server.ZiniuHandler;

/**
 * The waybills the server holds are listed from the order tab, searched, opened in the detail screen and printed
 * from there to the Bluetooth printer, where it was printed kept; a draft is approved and printed from the pending list;
 * orders scanned are printed together (扫描打印) or found (扫描查件).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest extends SxTestBase {

    /** Enters the module with a paired Bluetooth printer chosen before, and returns its main screen. */
    private MainActivity start() {
        pairPrinter("00:11:22:33:44:66", true);
        return enterModule();
    }

    @Test
    public void listSearchOpenAndPrintWaybill() {
        MainActivity main = start();
        ZiniuHandler ziniu = server.handler(ZiniuHandler.class);
        ShippingRequest first = order("880000000101", "李四");
        ShippingRequest second = order("880000000102", "王五");
        ziniu.orders.put(first.getId(), first);
        ziniu.orders.put(second.getId(), second);

        click(main, R.id.ll_all_orders);
        OrderListActivity list = open(OrderListActivity.class);
        ListView orders = list.findViewById(AppResources.IdRes.ej);
        assertEquals(2, orders.getAdapter().getCount() - orders.getFooterViewsCount());

        // search by the receiver's name
        click(list, AppResources.IdRes.gE);
        Intent searchIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        SmartSearchActivity search = Robolectric.buildActivity(SmartSearchActivity.class, searchIntent).setup().get();
        EditText keywords = (EditText) ((ViewGroup) ((ViewGroup) search.findViewById(AppResources.IdRes.search_layout)).getChildAt(0)).getChildAt(0);
        keywords.setText("李四");
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(search.isFinishing());
        shadowOf(list).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        settle();
        orders = list.findViewById(AppResources.IdRes.ej);
        assertEquals(1, orders.getAdapter().getCount() - orders.getFooterViewsCount());
        orders.getAdapter().getView(0, null, orders).performClick();
        settle();
        OrderDetailActivity detail = open(OrderDetailActivity.class);
        assertEquals("880000000101", ((TextView) detail.findViewById(AppResources.IdRes.tv_mail_no)).getText().toString());
        assertTrue(((TextView) detail.findViewById(AppResources.IdRes.tv_receiver_info)).getText().toString().contains("李四"));

        click(detail, AppResources.IdRes.rb_print);
        ShadowDialog.getLatestDialog().findViewById(AppResources.IdRes.confirm_button).performClick();
        settle();
        String printed = new String(PrinterTransport.received("00:11:22:33:44:66"), Charset.forName("GBK"));
        assertTrue(printed, printed.contains("880000000101"));
        assertTrue(printed, printed.contains("李四"));
        // where it was printed: the device's position, taken when the order list opened
        waitFor(() -> !ziniu.printLocations.isEmpty());
        assertEquals("880000000101", ziniu.printLocations.get(0).getMailNo());
        assertEquals(AMapLocationClient.position.getLatitude(), ziniu.printLocations.get(0).getLat(), 1e-9);
    }

    /** A new draft printed from its detail screen is sent to the Bluetooth printer before the screen closes. */
    @Test
    public void newDraftPrintedFromDetail() {
        ZiniuHandler ziniu = server.handler(ZiniuHandler.class);
        ShippingRequest draft = order("880000000701", "冯十一");
        draft.setShippingStatus(ShippingStatus.NEWDRAFT);
        MainActivity main = start();
        ziniu.orders.put(draft.getId(), draft);

        click(main, R.id.ll_all_orders);
        ListView orders = open(OrderListActivity.class).findViewById(AppResources.IdRes.ej);
        orders.getAdapter().getView(0, null, orders).performClick();
        settle();
        OrderDetailActivity detail = open(OrderDetailActivity.class);
        click(detail, AppResources.IdRes.rb_print);
        ShadowDialog.getLatestDialog().findViewById(AppResources.IdRes.confirm_button).performClick();
        settle();

        String printed = new String(PrinterTransport.received("00:11:22:33:44:66"), Charset.forName("GBK"));
        assertTrue(printed, printed.contains("880000000701"));
        assertTrue(detail.isFinishing());
    }

    /** A draft waiting for approval is printed from the pending list and so takes its waybill number. */
    @Test
    public void approveAndPrintDraft() {
        ZiniuHandler ziniu = server.handler(ZiniuHandler.class);
        holdPrintAccount();
        ShippingRequest draft = order("000000000201", "赵六");
        draft.setMailNo(null);
        draft.setShippingStatus(ShippingStatus.DRAFT);
        ziniu.orders.put(draft.getId(), draft);
        MainActivity main = start();
        LineLayout all = main.findViewById(R.id.ll_all_orders);
        waitFor(() -> !"0".equals(all.getTextRightText())); // the order counts answered
        // with the account's delivery-code service the draft counts once, as awaiting approval (待审核)
        assertEquals("1", ((LineLayout) main.findViewById(R.id.ll_send_parcel)).getTextRightText());
        assertEquals("1", ((LineLayout) main.findViewById(R.id.ll_all_orders)).getTextRightText());

        click(main, R.id.ll_send_parcel);
        OrderApproveActivity approve = open(OrderApproveActivity.class);
        assertTrue(text(approve, R.id.txtStatus).startsWith("待审核"));
        ListView drafts = approve.findViewById(R.id.lv);
        assertEquals(1, drafts.getAdapter().getCount() - drafts.getFooterViewsCount());
        drafts.getAdapter().getView(0, null, drafts).performClick(); // ticks the row
        click(approve, R.id.printLayout);
        ShadowDialog.getLatestDialog().findViewById(AppResources.IdRes.confirm_button).performClick();
        settle();

        String mailNo = ziniu.orders.get(draft.getId()).getMailNo();
        assertNotNull(mailNo);
        assertEquals(ShippingStatus.NOMESSAGE, ziniu.orders.get(draft.getId()).getShippingStatus());
        String printed = new String(PrinterTransport.received("00:11:22:33:44:66"), Charset.forName("GBK"));
        assertTrue(printed, printed.contains(mailNo));
        assertTrue(printed, printed.contains("赵六"));
        assertEquals(0, drafts.getAdapter().getCount() - drafts.getFooterViewsCount());
    }

    /**
     * The pending-order search (a screen nothing in the module opens yet, so started by the intent its STATUS extra is read
     * from): a draft found is printed with no e-waybill account, and the dialog that says so is confirmed by its word.
     */
    @Test
    public void searchDraftAndConfirmNoAccountDialog() {
        ShippingRequest draft = order("000000000301", "钱七");
        draft.setShippingStatus(ShippingStatus.DRAFT);
        enterModule();
        server.handler(ZiniuHandler.class).orders.put(draft.getId(), draft);
        OrderApproveSearchActivity search = start(OrderApproveSearchActivity.class,
                new Intent(app, OrderApproveSearchActivity.class).putExtra("STATUS", ShippingStatus.DRAFT.getValue()));
        type(search, AppResources.IdRes.et_keyword, "钱七");
        click(search, AppResources.IdRes.btn_search);
        click(search, AppResources.IdRes.select_all);
        click(search, AppResources.IdRes.rb_print);
        tapWord(ShadowDialog.getLatestDialog(), "确定");
        AlertDialog noAccount = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("取消", noAccount.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        tapWord(noAccount, "确定");
        assertEquals(PrintAccountListActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    /** One-key print on the pending-order search before any search is checked on the server, which offers its printers. */
    @Test
    public void oneKeyPrintBeforeSearch() {
        enterModule();
        OrderApproveSearchActivity search = start(OrderApproveSearchActivity.class,
                new Intent(app, OrderApproveSearchActivity.class).putExtra("STATUS", ShippingStatus.DRAFT.getValue()));
        click(search, AppResources.IdRes.rb_bluetooth);
        tapWord(ShadowDialog.getLatestDialog(), "确定");
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(AppResources.IdRes.printer_list_view));
    }

    /** 百世快单 print: the keyword typed and the search icon tapped is searched on the printer chosen, and its order opens. */
    @Test
    public void shoppingCodeSearchButtonSendsKeyword() {
        ZiniuHandler ziniu = server.handler(ZiniuHandler.class);
        ShippingRequest other = order("880000000801", "陈一"), wanted = order("880000000802", "林二");
        ziniu.orders.put(other.getId(), other);
        ziniu.orders.put(wanted.getId(), wanted);
        enterModule();
        ShoppingCodePrintActivity print = launch(ShoppingCodePrintActivity.class);
        type(print, AppResources.IdRes.keyword_edit, "880000000802");
        click(print, AppResources.IdRes.search_image);
        AlertDialog printers = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = printers.findViewById(AppResources.IdRes.printer_list);
        list.getAdapter().getView(1, null, list).performClick(); // the row under the header
        printers.findViewById(AppResources.IdRes.confirm_button).performClick();
        settle();
        assertEquals("880000000802", text(open(OrderDetailActivity.class), AppResources.IdRes.tv_mail_no));
    }

    /**
     * A cash-on-delivery draft is modified from its detail screen (an amount typed from its point reads "0."): refused
     * without a goods type in the bill screens' words, then its receiver's region picked anew and a goods type chosen,
     * it is saved under its own id and the detail shows it.
     */
    @Test
    public void modifyDraftFromDetail() {
        ZiniuHandler ziniu = server.handler(ZiniuHandler.class);
        ShippingRequest draft = order("000000000401", "孙八");
        draft.setMailNo(null);
        draft.setShippingStatus(ShippingStatus.DRAFT);
        draft.setExpressType(ExpressTypeEnum.COD.getCode());
        MainActivity main = start();
        ziniu.orders.put(draft.getId(), draft);

        click(main, R.id.ll_all_orders);
        ListView orders = open(OrderListActivity.class).findViewById(AppResources.IdRes.ej);
        orders.getAdapter().getView(0, null, orders).performClick();
        settle();
        OrderDetailActivity detail = open(OrderDetailActivity.class);
        click(detail, AppResources.IdRes.rb_modify);
        ModifiedApproveActivity modify = open(ModifiedApproveActivity.class);
        type(modify, AppResources.IdRes.amount_edit, "."); // a cash-on-delivery amount begun with its point
        assertEquals("0.", text(modify, AppResources.IdRes.amount_edit));
        click(modify, AppResources.IdRes.submit_button);
        tapWord(ShadowDialog.getLatestDialog(), "确定");
        assertEquals("请选择货品类别!", ShadowToast.getTextOfLatestToast());

        pickRegion(modify, AppResources.IdRes.receiver_region_view, "北京市", "北京市", "朝阳区");
        click(modify, AppResources.IdRes.item_layout);
        AlertDialog goods = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请选择货品类别", shadowOf(goods).getTitle().toString());
        goods.getListView().performItemClick(goods.getListView().getAdapter().getView(3, null, goods.getListView()), 3, 3); // 电子产品
        click(modify, AppResources.IdRes.submit_button);
        tapWord(ShadowDialog.getLatestDialog(), "确定");

        assertTrue(modify.isFinishing());
        assertEquals(1, ziniu.orders.size());
        ShippingRequest saved = ziniu.orders.get(draft.getId());
        assertEquals("北京市 朝阳区 电子产品", saved.getReceiverCity() + " " + saved.getReceiverArea() + " " + saved.getItemName());
        assertEquals("北京市北京市朝阳区  世纪大道2号", text(detail, AppResources.IdRes.tv_receiver_address));
    }

    /**
     * 扫描打印, tapped under 工具 on the order tab: two orders awaiting print are listed by their delivery codes, one shown to
     * the camera and one typed; 批量打印 confirmed prints their new waybills on the Bluetooth printer and both are printed on
     * the server.
     */
    @Test
    public void scanPrintListsAndPrintsOrders() throws Exception {
        ZiniuHandler ziniu = server.handler(ZiniuHandler.class);
        ShippingRequest[] waiting = {order("000000000501", "周九"), order("000000000502", "郑十")};
        for (ShippingRequest o : waiting) {
            o.setMailNo(null);
            o.setDeliveryCode("DC" + o.getId());
            o.setShippingStatus(ShippingStatus.DRAFT);
            ziniu.orders.put(o.getId(), o);
        }
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        MainActivity main = start();

        tapWord(main.getWindow().getDecorView(), "扫描打印");
        ZxingCapturePrintActivity scan = open(ZxingCapturePrintActivity.class);
        showToCamera(scan, AppResources.id.camera_frame, "DC501");
        type(scan, AppResources.id.code_input, "DC502");
        ((EditText) scan.findViewById(AppResources.id.code_input)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle();
        ListView listed = scan.findViewById(AppResources.id.order_list_view);
        assertEquals(2, listed.getAdapter().getCount());
        click(scan, AppResources.id.batch_print_layout);
        assertEquals("确定要打印列表中的2个订单？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), AppResources.IdRes.message_text));
        ShadowDialog.getLatestDialog().findViewById(AppResources.IdRes.confirm_button).performClick();
        settle();

        String printed = new String(PrinterTransport.received("00:11:22:33:44:66"), Charset.forName("GBK"));
        for (ShippingRequest o : waiting) {
            ShippingRequest printedOrder = ziniu.orders.get(o.getId());
            assertEquals(ShippingStatus.NOMESSAGE, printedOrder.getShippingStatus());
            assertTrue(printed, printed.contains(printedOrder.getMailNo()));
            assertTrue(printed, printed.contains(printedOrder.getReceiverMan()));
        }
    }

    /** 扫描查件, tapped under 工具 on the order tab: an order's number shown to the camera opens the order found. */
    @Test
    public void scanCheckFindsOrder() throws Exception {
        ShippingRequest o = order("880000000601", "吴十");
        server.handler(ZiniuHandler.class).orders.put(o.getId(), o);
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        MainActivity main = start();

        tapWord(main.getWindow().getDecorView(), "扫描查件");
        ZxingCaptureCheckActivity check = open(ZxingCaptureCheckActivity.class);
        showToCamera(check, AppResources.IdRes.scan_frame, "880000000601");
        OrderDetailActivity detail = open(OrderDetailActivity.class);
        assertEquals("880000000601", text(detail, AppResources.IdRes.tv_mail_no));
        assertTrue(text(detail, AppResources.IdRes.tv_receiver_info).contains("吴十"));
    }
}
