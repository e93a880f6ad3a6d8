package com.selmerex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.selmerex.android.core.UserProfileStore;
import com.selmerex.android.model.LaiquUserProfile;
import com.selmerex.android.ui.BillChooseActivity;
import com.selmerex.android.ui.BillSimpleActivity;
import com.selmerex.android.ui.BlankActivity;
import com.selmerex.android.ui.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import standin.server.ZiniuHandler;

/**
 * J18, the simple waybill: a receiver's address is pasted whole on BillChooseActivity, split by the server and
 * shown on BillSimpleActivity; an empty paste box and an empty street field are refused with the screens' messages.
 */
@RunWith(RobolectricTestRunner.class)
public class BillSimpleTest {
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
    public void emptyAddressFieldsAreRefused() {
        Application app = RuntimeEnvironment.getApplication();
        LaiquUserProfile profile = new LaiquUserProfile();
        profile.setLaiQuUserId("u4");
        profile.setLaiQuToken("Bearer t4");
        profile.setServiceSiteCode("S001");
        UserProfileStore.getInstance().saveUserProfile(app, "wx-app", profile);
        Robolectric.buildActivity(BlankActivity.class, new Intent(app, BlankActivity.class)).setup();
        settle();
        MainActivity main = open(MainActivity.class);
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
