package com.selmerex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmerex.android.core.UserProfileStore;
import com.selmerex.android.model.LaiquUserProfile;
import com.selmerex.android.ui.BlankActivity;
import com.selmerex.android.ui.MainActivity;
import com.selmerex.android.ui.PrinterActivity;
import com.selmerex.android.ui.PrinterDetailActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import standin.server.StandInServer;
import standin.server.ZiniuHandler;

/**
 * J18, cloud printers: from the order tab the station's printers are listed, one is opened and prints a test page.
 */
@RunWith(RobolectricTestRunner.class)
public class PrinterTest {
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

    /** A finger tap on the list's first row. */
    private static void tapFirstRow(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        View row = list.getChildAt(0);
        float x = row.getLeft() + 10, y = row.getTop() + 10;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    @Test
    public void listPrintersAndPrintTestPage() {
        Application app = RuntimeEnvironment.getApplication();
        LaiquUserProfile profile = new LaiquUserProfile();
        profile.setLaiQuUserId("u7");
        profile.setLaiQuToken("Bearer t7");
        profile.setServiceSiteCode("S001");
        UserProfileStore.getInstance().saveUserProfile(app, "wx-app", profile);
        Robolectric.buildActivity(BlankActivity.class, new Intent(app, BlankActivity.class)).setup();
        settle();
        MainActivity main = open(MainActivity.class);
        click(main, R.id.ll_iv_printer);
        PrinterActivity printers = open(PrinterActivity.class);
        RecyclerView list = printers.findViewById(AppResources.IdRes.printer_list);
        assertEquals(1, list.getAdapter().getItemCount());

        tapFirstRow(list);
        PrinterDetailActivity detail = open(PrinterDetailActivity.class);
        assertEquals("P001", ((TextView) detail.findViewById(AppResources.IdRes.machine_code)).getText().toString());
        click(detail, AppResources.IdRes.print_test_page);
        assertEquals("发送打印测试指令成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("P001"), server.handler(ZiniuHandler.class).testPages);
    }
}
