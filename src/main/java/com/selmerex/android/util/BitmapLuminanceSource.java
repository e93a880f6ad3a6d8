/*
 * Turns an Android Bitmap into the one-byte-per-pixel greyscale buffer that ZXing's
 * LuminanceSource reads when decoding barcodes. The constructor reads every ARGB pixel once and
 * stores the luminances in row-major order. getRow copies one row out of that buffer, and
 * getMatrix returns the buffer itself.
 */
package com.selmerex.android.util;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public final class BitmapLuminanceSource extends LuminanceSource {

    private final byte[] luminances;

    public BitmapLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        luminances = new byte[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                int pixel = pixels[offset + x];
                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int b = pixel & 0xff;
                // Alpha is ignored. Colour pixels use (r + 2g + b) / 4; for example, r=200, g=100,
                // b=40 gives 540 >> 2 = 135. The highest result is 1020 >> 2 = 255, so the value
                // always fits in one unsigned byte.
                if (r == g && g == b) {
                    // Image is already greyscale, so pick any channel.
                    luminances[offset + x] = (byte) r;
                } else {
                    // Calculate luminance cheaply, favoring green.
                    luminances[offset + x] = (byte) ((r + g + g + b) >> 2);
                }
            }
        }
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = getWidth();
        // The caller's array is reused only if it can hold a full row; otherwise a new one is
        // allocated and returned.
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        // Row y starts at y * width; with width 640, row 2 starts at index 1280.
        System.arraycopy(luminances, y * width, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        // This is the internal array, not a copy, so writes by a caller change what getRow
        // returns.
        return luminances;
    }

}
