package com.ixvoro.android.zview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.ixvoro.android.zview.decoder.ContentType;
import com.ixvoro.android.zview.decoder.barfinder.BarFinderDecoder;
import com.ixvoro.android.zview.decoder.bscan.BScanDecoder;
import com.ixvoro.android.zview.manager.ZManager;

import com.ixvoro.android.zview.provider.ZViewInitProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZManagerDecodeTest {

    /** The system starts the manifest's providers before the app: ZViewInitProvider loads OpenCV and ZViewApp. */
    @Before
    public void startProviders() {
        Robolectric.setupContentProvider(ZViewInitProvider.class);
    }

    static Bitmap barcode(String text, BarcodeFormat format, int width, int height) throws Exception {
        BitMatrix matrix = new MultiFormatWriter().encode(text, format, width, height);
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth() + 40, matrix.getHeight() + 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                if (matrix.get(x, y)) {
                    bitmap.setPixel(x + 20, y + 20, Color.BLACK);
                }
            }
        }
        return bitmap;
    }

    /** The decoders as the scan screens set them up (BarFinder without its native model, then BScan). */
    private static ZManager scanner(Context context) {
        ZManager manager = new ZManager();
        BarFinderDecoder barFinderDecoder = BarFinderDecoder.createDefault(context);
        barFinderDecoder.setZBarEnabled(false);
        BScanDecoder bscanDecoder = BScanDecoder.create();
        bscanDecoder.setQRCodeEnabled(true);
        bscanDecoder.getCore().b(true);
        manager.addBarDecoder(barFinderDecoder);
        manager.addBarDecoder(bscanDecoder);
        return manager;
    }

    @Test
    public void picture_of_a_waybill_barcode_gives_its_number() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ZManager.Result result = scanner(context).decodeImage(barcode("SF1234567890123", BarcodeFormat.CODE_128, 400, 120));

        assertTrue(result.getBarResult().isDecoded());
        assertEquals("SF1234567890123", result.getBarResult().getContent());
        assertEquals("Code128", result.getBarResult().getType().getSubType());
        assertEquals("BScan-2", result.getBarResult().getDecoder().getId());
    }

    @Test
    public void qr_code_is_read_only_once_enabled() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap qr = barcode("https://example.test/p/42", BarcodeFormat.QR_CODE, 200, 200);

        ZManager.Result result = scanner(context).decodeImage(qr);
        assertEquals(ContentType.QR_CODE, result.getBarResult().getType().getName());
        assertEquals("https://example.test/p/42", result.getBarResult().getContent());

        ZManager codeOnly = new ZManager();
        BScanDecoder bscan = BScanDecoder.create();
        bscan.setQRCodeEnabled(false);
        codeOnly.addBarDecoder(bscan);
        assertFalse(codeOnly.decodeImage(qr).getBarResult().isDecoded());
    }
}
