/*
 * Decodes one Code 128 or QR code from an ImageData by copying its pixels into a byte array,
 * passing them to a BScanCore and mapping the ZXing Result into a DecodeResult. The only tunable
 * setting is QR support, and changing it rebuilds the core's ZXing format hints. create() returns
 * a decoder whose core has multi-decode and logging off, barcodes on and QR enabled.
 */
package com.ixvoro.android.zview.decoder.bscan;

import android.text.TextUtils;

import com.ixvoro.android.bscan.core.decoder.BScanCore;
import com.ixvoro.android.zview.core.ZLog;
import com.ixvoro.android.zview.core.image.ImageData;
import com.ixvoro.android.zview.decoder.ContentType;
import com.ixvoro.android.zview.decoder.DecodeException;
import com.ixvoro.android.zview.decoder.DecodeResult;
import com.ixvoro.android.zview.decoder.Decoder;
import com.ixvoro.android.zview.decoder.DecoderInfo;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Objects;

import org.opencv.core.Mat;

public final class BScanDecoder implements Decoder{

    public static final String PARAM_ENABLE_QR_CODE = "EnableQRCode";

    public static BScanDecoder create() {
        BScanCore core = new BScanCore();
        core.setMultiDecodeEnabled(false);
        core.setBarcodeEnabled(true);
        core.setLoggingEnabled(false);

        BScanDecoder bScanDecoder = new BScanDecoder(core);
        bScanDecoder.setQRCodeEnabled(true);

        return bScanDecoder;
    }

    private final DecoderInfo info = new DecoderInfo("BScan", "2");

    private final BScanCore core;
    private boolean qrCodeEnabled;

    /**
     * The given core is used as it is configured. qrCodeEnabled starts false, but no hints are set
     * until setQRCodeEnabled is called, so until then the core keeps whatever hints it already
     * had.
     */
    public BScanDecoder(BScanCore core) {
        this.core = core;
    }

    @Override
    public DecodeResult decode(ImageData source) throws DecodeException {
        ZLog.i("BScanDecoder", "start decode");
        Mat srcMat = null;
        try {
            final long decodeBegin = System.nanoTime();
            srcMat = source.getSourceMat(1);
            int width = srcMat.width();
            int height = srcMat.height();
            // The buffer holds one byte per pixel, width times height, and Mat.get copies the
            // Mat's data into it starting from the first row and column.
            byte[] data = new byte[width * height];
            srcMat.get(0, 0, data);

            BScanCore.DecodeOutput result = core.decode(data, width, height);
            Object object = result.value;
            Result result2 = null;
            // Any value that is not a ZXing Result, including null, is treated as no result.
            if (object instanceof Result) {
                result2 = (Result) object;
            }

            final float costMills = (System.nanoTime() - decodeBegin) / 1000000f;
            if (result2 != null) {
                String text = result2.getText();

                // Code 128 gets its own content type and QR gets the QR type. Any other format
                // becomes a generic barcode, and a missing format leaves the type unknown.
                BarcodeFormat f = result2.getBarcodeFormat();
                ContentType ct = ContentType.unknown();
                if (f != null) {
                    switch (f) {
                        case CODE_128:
                            ct = ContentType.create("BarCode", "Code128");
                            break;
                        case QR_CODE:
                            ct = ContentType.qrCode();
                            break;
                        default:
                            ct = ContentType.barCode();
                            break;
                    }
                }
                // A result with empty text falls through to the not-decoded result below, whatever
                // its format.
                if (!TextUtils.isEmpty(text)) {
                    return new DecodeResult(
                            source, info, true, text, ct, 1, costMills
                    );
                }
            }
            return new DecodeResult(
                    source, info, false, null, ContentType.empty(), 0, costMills
            );
        } catch (Exception e) {
            throw new DecodeException(source, e);
        }  finally {
            // The Mat is released only when it is not the source's raw Mat, which is left for the
            // ImageData to manage.
            if (srcMat != null && srcMat != source.getRawMat()) {
                srcMat.release();
            }
            ZLog.i("BScanDecoder", "finish decode");
        }
    }

    public BScanCore getCore() {
        return core;
    }

    @Override
    public String getId() {
        return info.getId();
    }

    @Override
    public Object getParam(String key) {
        Objects.requireNonNull(key, "key is null");

        if (key.equals(PARAM_ENABLE_QR_CODE)) {
            return isQRCodeEnabled();
        }

        return null;
    }

    public boolean isQRCodeEnabled() {
        return qrCodeEnabled;
    }

    @Override
    public boolean setParam(String key, Object value) {
        Objects.requireNonNull(key, "key is null");

        if (key.equals(PARAM_ENABLE_QR_CODE) && value instanceof Boolean) {
            setQRCodeEnabled((Boolean) value);
            return true;
        }

        return false;
    }

    public void setQRCodeEnabled(boolean enable) {
        // Each call replaces the core's whole hint map. Code 128 is always allowed, QR is added
        // only when enabled, and the character set is UTF-8 in both cases.
        qrCodeEnabled = enable;
        if (qrCodeEnabled) {
            HashMap<DecodeHintType, Object> hints = new HashMap<>();
            EnumSet formats = EnumSet.noneOf(BarcodeFormat.class);
            formats.addAll(EnumSet.of(BarcodeFormat.CODE_128));
            formats.addAll(EnumSet.of(BarcodeFormat.QR_CODE));
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
            hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");

            core.setHints(hints);
        } else {
            HashMap<DecodeHintType, Object> hints = new HashMap<>();
            EnumSet formats = EnumSet.noneOf(BarcodeFormat.class);
            formats.addAll(EnumSet.of(BarcodeFormat.CODE_128));
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
            hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");

            core.setHints(hints);
        }
    }
}
