package com.selmerex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.EditText;

import com.selmerex.android.ui.MainActivity;
import com.selmerex.android.ui.OrderToMeActivity;
import com.selmerex.android.ui.OrderToMeEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.ziniu.logistics.mobile.protocol.response.account.FetchQrCode4Response;

import standin.server.ZiniuHandler;

/**
 * 下单给我: the order tab's entry shows whom the station's customers order to, the site's name, phone and
 * address as the server holds them, and its editor opens with them; the contact edited there, its address taken
 * from where the device stands (定位), is placed on the map and saved, and the entry shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderToMeTest extends SxTestBase {

    @Test
    public void showsTheSiteAsTheContact() {
        MainActivity main = enterModule();
        click(main, R.id.ll_shipping_voucher);
        OrderToMeActivity toMe = open(OrderToMeActivity.class);
        assertEquals("星星快收测试驿站", text(toMe, R.id.order_to_me_contact_name));
        assertEquals("0571-88888888", text(toMe, R.id.order_to_me_mobile));
        assertEquals("浙江省杭州市西湖区文三路1号", text(toMe, R.id.order_to_me_address));

        click(toMe, R.id.order_to_me_edit_button);
        OrderToMeEditActivity edit = open(OrderToMeEditActivity.class);
        assertEquals("星星快收测试驿站", text(edit, R.id.order_to_me_edit_name));
        assertEquals("浙江省 杭州市 西湖区", text(edit, R.id.order_to_me_edit_region));
    }

    @Test
    public void contactLocatedAndSavedIsShown() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = enterModule();
        click(main, R.id.ll_shipping_voucher);
        OrderToMeActivity toMe = open(OrderToMeActivity.class);
        click(toMe, R.id.order_to_me_edit_button);
        OrderToMeEditActivity edit = open(OrderToMeEditActivity.class);

        // the device stands on 文三路 in 西湖区 (the location stand-in's place)
        click(edit, R.id.order_to_me_edit_locate);
        assertEquals("文三路90号", text(edit, R.id.order_to_me_edit_address));
        ((EditText) edit.findViewById(R.id.order_to_me_edit_name)).setText("文三路驿站");
        click(edit, R.id.order_to_me_edit_save);
        assertTrue(ShadowToast.getTextOfLatestToast(), edit.isFinishing());
        FetchQrCode4Response saved = server.handler(ZiniuHandler.class).contacts.values().iterator().next();
        assertEquals("文三路驿站", saved.getContact());
        assertEquals("西湖区", saved.getArea());
        assertEquals(30.2595, saved.getLat(), 0.01); // 西湖区, as the geocoder places the address
        assertEquals(120.13, saved.getLng(), 0.01);

        shadowOf(toMe).receiveResult(edit.getIntent(), Activity.RESULT_OK, null);
        settle();
        assertEquals("文三路驿站", text(toMe, R.id.order_to_me_contact_name));
        assertEquals("浙江省杭州市西湖区文三路90号", text(toMe, R.id.order_to_me_address));
    }
}
