package com.selmerex.android;

import static org.junit.Assert.assertEquals;

import com.selmerex.android.ui.MainActivity;
import com.selmerex.android.ui.OrderToMeActivity;
import com.selmerex.android.ui.OrderToMeEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J18, 下单给我: the order tab's entry shows whom the station's customers order to, the site's name, phone and
 * address as the server holds them, and its editor opens with them.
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
}
