package com.selmerex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.ixvoro.android.bsprinter.manager.PrinterTransport;
import com.selmerex.android.ui.BlankActivity;
import com.selmerex.android.ui.ChangeOrderActivity;
import com.selmerex.android.ui.ChangeOrderResultActivity;
import com.selmerex.android.ui.ChangeOrderStartActivity;
import com.selmerex.android.ui.ShowBlueToothCheckDialogActivity;
import com.selmerex.android.util.AppUtils;
import com.ziniu.logistics.mobile.protocol.entity.ShippingRequest;
import com.ziniu.logistics.mobile.protocol.enume.ShippingStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.Charset;

import standin.server.ZiniuHandler;

/**
 * Change a waybill: BlankActivity asked to change a mail number logs in and opens the change screens; the
 * parcel redirected to a new address goes out on a new waybill printed on the Bluetooth printer.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeOrderTest extends SxTestBase {

    @Test
    public void redirectWaybillToNewAddress() {
        pairPrinter("00:11:22:33:44:77", true);

        ShippingRequest o = order("880000000301", "李四");
        o.setShippingStatus(ShippingStatus.TRANSIT);
        ZiniuHandler ziniu = server.handler(ZiniuHandler.class);
        ziniu.orders.put(o.getId(), o);

        enterModule(new Intent(app, BlankActivity.class).putExtra("isChangePrint", true)
                .putExtra("changeMailNo", "880000000301"));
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

    /** Bluetooth printing is on but no printer was chosen: the failed connection's check screen closed, print can be tapped again. */
    @Test
    public void printButtonBackAfterConnectionFails() {
        AppUtils.saveInt("bluetooth", 1, app);
        ShippingRequest o = order("880000000302", "李四");
        o.setShippingStatus(ShippingStatus.TRANSIT);
        server.handler(ZiniuHandler.class).orders.put(o.getId(), o);
        enterModule(new Intent(app, BlankActivity.class).putExtra("isChangePrint", true)
                .putExtra("changeMailNo", "880000000302"));
        click(open(ChangeOrderStartActivity.class), AppResources.IdRes.change_address_button);
        ActivityController<ChangeOrderActivity> order = controller(ChangeOrderActivity.class);
        click(order.get(), AppResources.IdRes.print_button);
        controller(ShowBlueToothCheckDialogActivity.class).get().finish();
        order.pause().resume();
        assertTrue(order.get().findViewById(AppResources.IdRes.print_button).isEnabled());
    }
}
