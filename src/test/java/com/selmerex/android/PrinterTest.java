package com.selmerex.android;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmerex.android.ui.MainActivity;
import com.selmerex.android.ui.PrinterActivity;
import com.selmerex.android.ui.PrinterDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import standin.server.ZiniuHandler;

/**
 * J18, cloud printers: from the order tab the station's printers are listed, one is opened and prints a test page.
 */
@RunWith(RobolectricTestRunner.class)
public class PrinterTest extends SxTestBase {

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
        MainActivity main = logIn("u7");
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
