package com.taldano.android.starfast.ui.laiquma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.ixvoro.android.bsprinter.manager.PrinterTransport;
import com.ixvoro.android.route.Router;
import com.taldano.android.starfast.R;
import com.taldano.android.starfast.base.prefs.SpConfig;
import com.taldano.android.starfast.ui.shelf.StationTestBase;
import com.taldano.android.starfast.ui.bluetooth.BluetoothBleTool;
import com.taldano.android.starfast.ui.communication.activity.template.MessageTypeTemplateFragment;
import com.taldano.android.starfast.ui.laiquma.info.LaiQuMaCustomInfoActivity;
import com.taldano.android.starfast.ui.laiquma.print.LaiQuMaPrintSettingActivity;
import com.taldano.android.starfast.ui.laiquma.select.LaiQuMaSelectActivity;
import com.taldano.android.starfast.ui.laiquma.template.LaiQuMaTemplateActivity;
import com.taldano.android.starfast.util.PrintCodeManager;
import com.weltavex.android.adapter.WeltaVexTemplateListBindingAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pickup-code labels from the 团购助手 print settings: a paired printer is added through the
 * Bluetooth device list, a template chosen, and the label of a parcel's pickup code reaches the
 * printer as the CPCL image the code drew; with no printer connected nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaiQuMaPrintTest extends StationTestBase {

    private static final String PRINTER = "00:11:22:33:44:66";

    @Before
    public void pairThePrinter() {
        PrinterTransport.clear();
        BluetoothBleTool.getDefault().disconnect();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice(PRINTER);
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
    }

    /** The print settings as the home tile 团购助手 opens them. */
    private LaiQuMaPrintSettingActivity openPrintSettings() {
        Router.build("/laiquma/print/LaiQuMaPrintSettingActivity").with("key_print_mode", 2).with("key_from_assist", true).navigation();
        return next(LaiQuMaPrintSettingActivity.class);
    }

    private static View itemAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Adds the paired printer: device list -> the printer -> its type (1 portable, CPCL; 2 desk, TSPL). */
    private void addPrinter(LaiQuMaPrintSettingActivity settings, int type) {
        settings.findViewById(R.id.tvPrinter).performClick();
        Activity list = next(com.taldano.android.starfast.ui.bluetooth.list.BTDeviceListActivity.class);
        itemAt(list.findViewById(R.id.recyclerView), 0).performClick();
        PopupWindow types = shadowOf(app).getLatestPopupWindow();
        itemAt(types.getContentView().findViewById(R.id.recyclerView), type).performClick();
        waitFor(() -> BluetoothBleTool.getDefault().isDeviceConnected(PRINTER));
        assertTrue(list.isFinishing());
        screens.get(0).pause().resume();
        assertEquals("已连接", text(settings, R.id.tvPrinterStatus));
    }

    /** The first and last rows of an image that hold a black dot. */
    private static int[] inkRows(int[] pixels, int[] size) {
        int first = -1, last = -1;
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] == 0xFF000000) {
                if (first < 0) first = i / size[0];
                last = i / size[0];
            }
        }
        return new int[]{first, last};
    }

    /** The image of a CPCL label (its EG command) as pixels, black where a dot prints. */
    private static int[] cpclImage(String label, int[] size) {
        Matcher eg = Pattern.compile("EG (\\d+) (\\d+) \\d+ \\d+ ([0-9A-F]+)\r\n").matcher(label);
        assertTrue(label.substring(0, Math.min(80, label.length())), eg.find());
        int rowBytes = Integer.parseInt(eg.group(1));
        int height = Integer.parseInt(eg.group(2));
        String hex = eg.group(3);
        int width = rowBytes * 8;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int b = Integer.parseInt(hex.substring((y * rowBytes + x / 8) * 2, (y * rowBytes + x / 8) * 2 + 2), 16);
                pixels[y * width + x] = (b & (0x80 >> (x % 8))) != 0 ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        size[0] = width;
        size[1] = height;
        return pixels;
    }

    @Test
    public void pickupCodeLabelIsPrintedOnTheChosenTemplate() throws Exception {
        LaiQuMaPrintSettingActivity settings = openPrintSettings();
        addPrinter(settings, 1);

        // choose the 40*30 template printing the pickup code as a barcode with custom info
        settings.findViewById(R.id.tvTemplate).performClick();
        LaiQuMaTemplateActivity templates = next(LaiQuMaTemplateActivity.class);
        RecyclerView grid = templates.findViewById(R.id.recyclerView);
        WeltaVexTemplateListBindingAdapter adapter = (WeltaVexTemplateListBindingAdapter) grid.getAdapter();
        int at = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i).id == 14) at = i;
        }
        itemAt(grid, at).performClick();
        assertTrue(templates.isFinishing());
        screens.get(0).pause().resume();

        // the parcel's pickup code A-0012, one label
        type(settings, R.id.etShelfName, "A");
        type(settings, R.id.etShelfNum, "0012");
        type(settings, R.id.etCount, "1");
        ((CheckBox) settings.findViewById(R.id.cbPrintTime)).setChecked(true);
        settings.findViewById(R.id.btnPrint).performClick();
        waitFor(() -> "打印完成".equals(ShadowToast.getTextOfLatestToast()));

        String label = new String(PrinterTransport.received(PRINTER), StandardCharsets.ISO_8859_1);
        assertTrue(label, label.startsWith("! ") && label.endsWith("FORM\r\nPRINT\r\n"));
        int[] size = new int[2];
        int[] pixels = cpclImage(label, size);
        String decoded = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(size[0], size[1], pixels)))).getText();
        assertEquals("A-0012", decoded);
        // the print time, the label's last line, ends above the image's bottom edge
        int last = inkRows(pixels, size)[1];
        assertTrue("last inked row " + last + " of " + size[1], last > size[1] - 40 && last < size[1] - 3);
        assertEquals("0012", PrintCodeManager.get("key_print_code").code);
    }

    @Test
    public void deskPrinterPrintsThePickupCodeLargeOnTheLabel() {
        LaiQuMaPrintSettingActivity settings = openPrintSettings();
        addPrinter(settings, 2);
        // the default template, 40*30 printing 货架-编号 alone
        type(settings, R.id.etShelfName, "B");
        type(settings, R.id.etShelfNum, "7");
        type(settings, R.id.etCount, "1");
        settings.findViewById(R.id.btnPrint).performClick();
        waitFor(() -> "打印完成".equals(ShadowToast.getTextOfLatestToast()));

        byte[] label = PrinterTransport.received(PRINTER);
        String text = new String(label, StandardCharsets.ISO_8859_1);
        assertTrue(text, text.startsWith("SIZE 40 mm,30 mm\r\n") && text.endsWith("PRINT 1,1\r\n"));
        Matcher bitmap = Pattern.compile("BITMAP 0,0,(\\d+),(\\d+),0,").matcher(text);
        assertTrue(bitmap.find());
        int[] size = {Integer.parseInt(bitmap.group(1)) * 8, Integer.parseInt(bitmap.group(2))};
        assertEquals(320, size[0]);
        assertEquals(240, size[1]);
        int[] pixels = new int[size[0] * size[1]];
        for (int i = 0; i < pixels.length; i++) {
            // TSPL prints a dot where the bit is clear
            pixels[i] = (label[bitmap.end() + i / 8] & (0x80 >> (i % 8))) == 0 ? 0xFF000000 : 0xFFFFFFFF;
        }
        // B-7 fills the label: its ink spans more than half of the label's height
        int[] rows = inkRows(pixels, size);
        assertTrue(rows[0] + ".." + rows[1], rows[1] - rows[0] > size[1] / 2);
    }

    /** 取件码 -> 中通快递: the template's preview names the company, and the print settings take it. */
    @Test
    public void pickupCodeTileOpensThePrintSettingsWithTheChosenExpress() {
        // logged in through the app, whose sync keeps the express companies and the templates' keywords
        logInFromTheStart("13800000000", "123456");
        waitFor(() -> nextScreen() != null);
        Router.build("/laiquma/select/LaiQuMaSelectActivity").navigation();
        LaiQuMaSelectActivity select = next(LaiQuMaSelectActivity.class);
        waitFor(() -> {
            MessageTypeTemplateFragment templates = (MessageTypeTemplateFragment) select.getSupportFragmentManager()
                    .findFragmentById(R.id.fraTemplate);
            return templates != null && templates.isTemplateSelected();
        });
        select.findViewById(R.id.layoutExpress).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView companies = ShadowDialog.getLatestDialog().findViewById(R.id.lv_choice);
        for (int i = 0; i < companies.getCount(); i++) {
            if ("中通快递".equals(companies.getItemAtPosition(i))) companies.performItemClick(null, i, i);
        }
        assertTrue(text(select, R.id.tvTemplates), text(select, R.id.tvTemplates).contains("您的中通快递包裹已到驿站"));
        select.findViewById(R.id.btnPrint).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LaiQuMaPrintSettingActivity settings = next(LaiQuMaPrintSettingActivity.class);
        assertEquals("中通快递", text(settings, R.id.tvExpress));
        assertEquals(1, SpConfig.getInstance().getPrintMode());
    }

    @Test
    public void customInfoLongerThanALabelLineIsRefused() {
        SpConfig.getInstance().setLaiqumaTemplate(3, true);
        LaiQuMaPrintSettingActivity settings = openPrintSettings();
        settings.findViewById(R.id.tvCustomInfo).performClick();
        Intent request = shadowOf(settings).peekNextStartedActivityForResult().intent;
        LaiQuMaCustomInfoActivity info = next(LaiQuMaCustomInfoActivity.class);
        assertEquals("自定义信息", info.getTitle().toString());

        type(info, R.id.a, "欢迎光临本驿站请扫码取件谢谢");
        info.findViewById(R.id.d).performClick();
        assertEquals("最多10个中文或20个数字+字母", ShadowToast.getTextOfLatestToast());
        assertTrue(!info.isFinishing());

        type(info, R.id.a, "欢迎光临");
        info.findViewById(R.id.d).performClick();
        assertTrue(info.isFinishing());
        shadowOf(settings).receiveResult(request, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        assertEquals("欢迎光临", text(settings, R.id.tvCustomInfo));
    }

    @Test
    public void withNoPrinterConnectedNothingIsPrinted() {
        LaiQuMaPrintSettingActivity settings = openPrintSettings();
        type(settings, R.id.etShelfName, "A");
        type(settings, R.id.etShelfNum, "0012");
        settings.findViewById(R.id.btnPrint).performClick();
        assertEquals("请先连接蓝牙打印机", ShadowToast.getTextOfLatestToast());
        assertEquals(0, PrinterTransport.received(PRINTER).length);
    }
}
