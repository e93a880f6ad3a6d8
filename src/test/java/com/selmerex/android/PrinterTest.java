package com.selmerex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.ListView;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvoro.android.bsprinter.manager.BSPrinterManager;
import com.selmerex.android.ui.BluetoothTemplateActivity;
import com.selmerex.android.ui.DeviceListActivity;
import com.selmerex.android.ui.HPRTBluetoothSearchActivity;
import com.selmerex.android.ui.MainActivity;
import com.selmerex.android.ui.PrinterActivity;
import com.selmerex.android.ui.PrinterDetailActivity;
import com.selmerex.android.ui.PrinterWifiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import standin.server.ZiniuHandler;

/**
 * Printers: from the order tab the station's cloud printers are listed, one the account may set up is opened, prints a
 * test page and takes the WiFi it is to join; from
 * the me tab the Bluetooth mode asks for its permissions, connects the paired printer and takes a print template.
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
        MainActivity main = enterModule();
        click(main, R.id.ll_iv_printer);
        PrinterActivity printers = open(PrinterActivity.class);
        RecyclerView list = printers.findViewById(AppResources.IdRes.printer_list);
        assertEquals(1, list.getAdapter().getItemCount());

        laidOut(list);
        assertEquals("P001（可设置）", text(list.getChildAt(0), AppResources.IdRes.tv_printer_detail));

        tapFirstRow(list);
        PrinterDetailActivity detail = open(PrinterDetailActivity.class);
        assertEquals("P001", ((TextView) detail.findViewById(AppResources.IdRes.machine_code)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(AppResources.IdRes.action_layout).getVisibility()); // 打印测试页, 设置WiFi
        click(detail, AppResources.IdRes.print_test_page);
        assertEquals("发送打印测试指令成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("P001"), server.handler(ZiniuHandler.class).testPages);

        click(detail, AppResources.IdRes.set_wifi);
        PrinterWifiActivity wifi = open(PrinterWifiActivity.class);
        type(wifi, AppResources.IdRes.ssid_input, "Station-5G");
        type(wifi, AppResources.IdRes.password_input, "parcel2026");
        click(wifi, AppResources.IdRes.submit_button);
        assertEquals("已成功发送wifi设置命令", ShadowToast.getTextOfLatestToast());
        // the printer list opened again lists the printer with its WiFi, which its detail shows
        click(main, R.id.ll_iv_printer);
        tapFirstRow(open(PrinterActivity.class).findViewById(AppResources.IdRes.printer_list));
        assertEquals("Station-5G/parcel2026", text(open(PrinterDetailActivity.class), AppResources.IdRes.wifi_info));
    }

    @Test
    public void bluetoothModeAsksForPermissionsThenConnects() {
        pairPrinter("00:11:22:33:44:77", false);
        String[] bluetooth = {Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION};
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(bluetooth);
        MainActivity main = enterModule();
        click(main, R.id.rb_tab_me);
        click(main, R.id.bluetoothRow);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(10004, asked.requestCode);
        assertEquals(Arrays.asList(bluetooth), Arrays.asList(asked.requestedPermissions));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next.getAction()); // no search screen yet
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(bluetooth);
        main.onRequestPermissionsResult(10004, bluetooth, new int[3]);
        HPRTBluetoothSearchActivity search = open(HPRTBluetoothSearchActivity.class);
        click(search, R.id.img_search);
        Intent enable = shadowOf(search).getNextStartedActivityForResult().intent;
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true); // the user accepts the system's request
        shadowOf(search).receiveResult(enable, Activity.RESULT_OK, null);
        DeviceListActivity devices = open(DeviceListActivity.class);
        ListView paired = devices.findViewById(R.id.paired_devices_list);
        assertEquals(1, paired.getAdapter().getCount());
        paired.performItemClick(paired.getAdapter().getView(0, null, paired), 0, 0);
        settle();
        assertTrue(BSPrinterManager.isConnect());

        click(search, R.id.lly_templateSetting);
        BluetoothTemplateActivity templates = open(BluetoothTemplateActivity.class);
        click(templates, R.id.TEMPLATE_100);
        assertEquals("bluetooth_template_100_76", templates.getSharedPreferences("SHARED_DATA", 0).getString("bluetooth_template", null));
    }
}
