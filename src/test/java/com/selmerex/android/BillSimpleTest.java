package com.selmerex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.selmerex.android.ui.BillChooseActivity;
import com.selmerex.android.ui.BillSimpleActivity;
import com.selmerex.android.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.ZiniuHandler;

/**
 * J18, the simple waybill: a receiver's address is pasted whole on BillChooseActivity, split by the server and
 * shown on BillSimpleActivity; an empty paste box and an empty street field are refused with the screens' messages.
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
}
