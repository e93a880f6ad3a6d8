/*
 * Helpers for previews: converting dp to pixels, drawing a CODE_128 barcode as a black-and-white
 * bitmap, reading the screen width, and measuring text where non-ASCII characters count double.
 */
package com.weltavex.android.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

/**
 * View工具类
 */
public class ViewUtils {

    /**
     * dp转换为px的方法
     */
    protected static int dpToPx(Context context, float dpValue) {
        // The cast truncates, so 10dp at a density of 2.75 gives 27.5 and returns 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpValue, context.getResources().getDisplayMetrics());
    }

    /**
     * 生成条形码图片
     */
    protected static Bitmap createBarcodeBitmap(String contents, int desiredWidth, int desiredHeight) {
        MultiFormatWriter writer = new MultiFormatWriter();
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // A zero margin keeps the encoder from adding blank padding around the bars.
        hints.put(EncodeHintType.MARGIN, 0);
        BitMatrix matrix = null;
        try {
            matrix = writer.encode(contents, BarcodeFormat.CODE_128, desiredWidth, desiredHeight, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        // The matrix's own size is used because it can differ from the requested size, which keeps
        // the pixel array matched to the bits.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; ++y) {
            int offset = y * width;
            for (int x = 0; x < width; ++x) {
                // Set bits become opaque black and clear bits opaque white, stored row by row to
                // match setPixels with a stride of width.
                pixels[offset + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 获取屏幕宽度
     */
    protected static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 获取字符串混合长度
     * 计算规则：ASCII字符长度为1，其他字符长度为2
     */
    protected static int getMixedLength(String textView) {
        if (TextUtils.isEmpty(textView)) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < textView.length(); ++i) {
            // Counts UTF-16 chars, so "ab中" gives 1 + 1 + 2 = 4, and a character stored as a
            // surrogate pair also counts 4.
            if (textView.charAt(i) < 0x80) {
                length += 1;
            } else {
                length += 2;
            }
        }
        return length;
    }

}
