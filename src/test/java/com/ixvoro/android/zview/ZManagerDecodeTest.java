package com.ixvoro.android.zview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.opencv.core.Mat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.server.BitHiveHandler;
import standin.server.StandInServer;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.ixvoro.android.zview.camera.CameraView;
import com.ixvoro.android.zview.camera.StandInFrameSource;
import com.ixvoro.android.zview.decoder.ContentType;
import com.ixvoro.android.barfinder.BarFinder;
import com.ixvoro.android.barfinder.BarFinderResult;
import com.ixvoro.android.zview.core.image.ImageData;
import com.ixvoro.android.zview.decoder.barfinder.BarFinderDecoder;
import com.ixvoro.android.zview.decoder.bscan.BScanDecoder;
import com.ixvoro.android.zview.decoder.telfinder.TelFinderDecoder;
import com.ixvoro.android.zview.manager.ZManager;

import com.ixvoro.android.zview.manager.collect.ZCollector;
import com.ixvoro.android.zview.provider.ZViewInitProvider;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** NATIVE graphics: pictures with printed text are drawn for real. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZManagerDecodeTest {

    private static StandInServer server;

    /** The server answers the scanner's collection config: every decoded "remind" barcode picture is collected. */
    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
        System.setProperty("starfast.baseUrl", server.baseUrl());
        server.handler(BitHiveHandler.class).collectConfigs.put("com.taldano.android.starfast",
                "[{\"event\":\"remind\",\"bar_raw\":1,\"tel_raw\":0,\"bg_raw\":0}]");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("starfast.baseUrl");
    }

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
        bscanDecoder.getCore().setEnhanced(true);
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

    /** The native detector is not here, so one that reports the box stands in for it. */
    @Test
    public void barfinder_releases_the_frame_it_detected_on() throws Exception {
        List<Mat> seen = new ArrayList<>();
        BarFinderDecoder decoder = BarFinderDecoder.createDefault(RuntimeEnvironment.getApplication());
        decoder.setFullScreenDecoder(new BarFinder(BarFinderDecoder.MODEL_FULL) {
            @Override
            public List<BarFinderResult> decode(Mat mat, int resultCount) {
                seen.add(mat);
                BarFinderResult box = new BarFinderResult(true, 220, 140, 400, 240, 0, 0.9f);
                box.setContent("SF1234567890123");
                return new ArrayList<>(Collections.singletonList(box));
            }
        });

        Bitmap picture = barcode("SF1234567890123", BarcodeFormat.CODE_128, 400, 240);
        assertEquals("SF1234567890123", decoder.decode(ImageData.fromBitmap(picture)).getContent());
        assertTrue(seen.get(0).empty());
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

    @Test
    public void camera_frames_with_a_barcode_reach_the_screen_listener_once() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CameraView camera = new CameraView(context);
        camera.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1280, android.view.View.MeasureSpec.EXACTLY));
        camera.layout(0, 0, 720, 1280);
        ZCollector.getInstance();
        long configDeadline = System.currentTimeMillis() + 5000;
        while (!ZViewApp.getInstance().getPreferences().getString("collect_config", "").contains("remind")
                && System.currentTimeMillis() < configDeadline) {
            Thread.sleep(20);
        }
        Thread.sleep(200);
        ZManager manager = scanner(context);
        List<ZManager.Result> heard = new CopyOnWriteArrayList<>();
        manager.setOnDecodeListener(heard::add);
        manager.bindCameraView(camera);
        manager.startDecode("remind");

        Bitmap picture = barcode("SF1234567890123", BarcodeFormat.CODE_128, 480, 160);
        long deadline = System.currentTimeMillis() + 10000;
        while (heard.isEmpty() && System.currentTimeMillis() < deadline) {
            StandInFrameSource.deliver(camera, picture, 0);
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        for (int i = 0; i < 3; i++) {
            StandInFrameSource.deliver(camera, picture, 0);
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(1, heard.size());
        assertEquals("SF1234567890123", heard.get(0).getBarResult().getContent());
        assertFalse(manager.isDecoding());

        Map<String, byte[]> uploaded = server.handler(BitHiveHandler.class).objects;
        long uploadDeadline = System.currentTimeMillis() + 10000;
        while (uploaded.isEmpty() && System.currentTimeMillis() < uploadDeadline) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, uploaded.size());
        String key = uploaded.keySet().iterator().next();
        assertTrue(key, key.startsWith("collect/com.taldano.android.starfast/remind/bar_raw/"));
        assertTrue(key, key.contains("/bar_SF1234567890123_BScan_"));
    }

    @Test
    public void waybill_picture_gives_barcode_and_receiver_phone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap code = barcode("YT9876543210", BarcodeFormat.CODE_128, 420, 110);
        Bitmap waybill = Bitmap.createBitmap(520, 320, Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(waybill);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(code, 30, 20, null);
        android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(40);
        canvas.drawText("13812345678", 40, 260, paint);

        ZManager manager = scanner(context);
        manager.setMode(ZManager.MODE_BAR_TEL);
        manager.addTelDecoder(TelFinderDecoder.createDefault(context));
        ZManager.Result result = manager.decodeImage(waybill);

        assertEquals("YT9876543210", result.getBarResult().getContent());
        assertTrue(result.getTelResult().isDecoded());
        assertEquals("13812345678", result.getTelResult().getContent());
        assertEquals(ContentType.PHONE_NUMBER, result.getTelResult().getType().getName());
    }
}
