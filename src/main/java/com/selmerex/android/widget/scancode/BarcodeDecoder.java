/*
 * Turns a grayscale luminance source into a ZXing barcode result, accepting only QR and Code 128
 * codes and reading their text as UTF-8. One reader and one hint map are built once in the static
 * block and shared by every call to decode.
 */
package com.selmerex.android.widget.scancode;

import androidx.collection.ArrayMap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collection;
import java.util.EnumSet;

public class BarcodeDecoder {
    private static final MultiFormatReader reader;
    private static final ArrayMap<DecodeHintType, Object> DECODE_HINTS;

    static {
        DECODE_HINTS = new ArrayMap<>();
        Collection<BarcodeFormat> decodeFormats = EnumSet.noneOf(BarcodeFormat.class);
        decodeFormats.addAll(EnumSet.of(BarcodeFormat.QR_CODE));
        decodeFormats.addAll(EnumSet.of(BarcodeFormat.CODE_128));
        DECODE_HINTS.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        DECODE_HINTS.put(DecodeHintType.CHARACTER_SET, "UTF-8");

        reader = new MultiFormatReader();
    }

    /**
     * Binarizes the source with a hybrid local-threshold binarizer, then decodes with the fixed
     * hints; throws NotFoundException when no accepted code is found.
     */
    public static Result decode(LuminanceSource source) throws NotFoundException {
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        return reader.decode(bitmap, DECODE_HINTS);
    }
}
