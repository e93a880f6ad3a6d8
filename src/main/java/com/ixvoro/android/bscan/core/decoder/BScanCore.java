package com.ixvoro.android.bscan.core.decoder;

import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * ZXing reader over one 8-bit grey frame. With enhancement on, a frame read in neither the given
 * orientation nor turned by a quarter is tried again with TRY_HARDER. The output value is the
 * ZXing Result, or null when nothing was read.
 */
public final class BScanCore {

    public static final class DecodeOutput {
        public final Object value;
        public final float costMillis;

        DecodeOutput(Object value, float costMillis) {
            this.value = value;
            this.costMillis = costMillis;
        }
    }

    private final MultiFormatReader reader = new MultiFormatReader();
    private Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    private boolean multiDecodeEnabled;
    private boolean barcodeEnabled = true;
    private boolean loggingEnabled;
    private boolean enhanced;

    public void setHints(Map<DecodeHintType, Object> hints) {
        this.hints = new EnumMap<>(DecodeHintType.class);
        this.hints.putAll(hints);
        reader.setHints(this.hints);
    }

    public void setMultiDecodeEnabled(boolean multiDecodeEnabled) {
        this.multiDecodeEnabled = multiDecodeEnabled;
    }

    public void setBarcodeEnabled(boolean barcodeEnabled) {
        this.barcodeEnabled = barcodeEnabled;
    }

    public void setLoggingEnabled(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
    }

    public void setEnhanced(boolean enhanced) {
        this.enhanced = enhanced;
    }

    /** Another name of {@link #setEnhanced(boolean)}. */
    public void setEnabled(boolean enhanced) {
        setEnhanced(enhanced);
    }

    public synchronized DecodeOutput decode(byte[] grey, int width, int height) {
        long begin = System.nanoTime();
        Result result = null;
        if (barcodeEnabled) {
            result = read(grey, width, height, hints);
            if (result == null) {
                result = read(rotate(grey, width, height), height, width, hints);
            }
            if (result == null && enhanced) {
                Map<DecodeHintType, Object> harder = new EnumMap<>(DecodeHintType.class);
                harder.putAll(hints);
                harder.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
                result = read(grey, width, height, harder);
            }
        }
        float cost = (System.nanoTime() - begin) / 1000000f;
        if (loggingEnabled) {
            Log.d("BScanCore", "decode " + width + "x" + height + " in " + cost + "ms: " + (result != null));
        }
        return new DecodeOutput(result, cost);
    }

    private Result read(byte[] grey, int width, int height, Map<DecodeHintType, Object> hints) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(grey, width, height, 0, 0, width, height, false);
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (NotFoundException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    /** The frame turned a quarter clockwise. */
    private static byte[] rotate(byte[] grey, int width, int height) {
        byte[] out = new byte[grey.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                out[x * height + (height - 1 - y)] = grey[y * width + x];
            }
        }
        return out;
    }
}
