package com.ixvoro.android.zview.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * Bitmap helpers of the zview module.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Cuts a width x height box, centred at (centerX, centerY) and tilted by degree, out of the
     * bitmap into a new upright bitmap.
     */
    public static Bitmap wrapAffine(Bitmap bitmap, float centerX, float centerY, int width, int height, float degree) {
        Bitmap result = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Matrix matrix = new Matrix();
        matrix.postTranslate(-centerX, -centerY);
        matrix.postRotate(-degree);
        matrix.postTranslate(width / 2f, height / 2f);
        new Canvas(result).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}
